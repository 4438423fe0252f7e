/*
 * Shows a won prize as a grade and a prize name, with a close view and a share view, in a
 * full-width dialog pinned to the top of the screen. Grade and name come from optional arguments
 * read in onCreateView, are written into two text views in onViewCreated, and onStart sets up the
 * window. Share clicks go to an OnShareListener, which is set through setShareListener.
 */
package cmj.app_square.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.app_square.R;

public class LotteryResultGetDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys. GRADE_KEY holds an int and NAME_KEY holds a String, and both are optional.
     */
    public static final String GRADE_KEY = "LOTTERY_RESULT_GETIT_GRADE";
    public static final String NAME_KEY = "LOTTERY_RESULT_GETIT_NAME";
    private View deleteButton, shareButton;
    private int grade;
    private String name;

    public interface OnShareListener {
        void onShareClickListener();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = this.getArguments();
        // the dialog may be shown without arguments
        if (bundle != null) {
            // A missing grade becomes -1 and a missing name becomes the empty string, which
            // matches the branch used when there are no arguments at all.
            grade = bundle.getInt(GRADE_KEY, -1);
            name = bundle.getString(NAME_KEY, "");
        } else {
            grade = -1;
            name = "";
        }
        return inflater.inflate(R.layout.dialog_lottery_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deleteButton = view.findViewById(R.id.dialog_result_get_del);
        shareButton = view.findViewById(R.id.dialog_result_get_share);
        TextView gradeView = view.findViewById(R.id.dialog_result_get_jiang);
        TextView infoView = view.findViewById(R.id.dialog_result_get_info);
        // The number is followed by a grade suffix, so grade 2 shows 2 followed by the suffix;
        // with no arguments, -1 is shown.
        gradeView.setText(grade + "等奖");
        infoView.setText(name);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Unlike the other result dialogs, this window is placed at the top of the screen instead
        // of the centre.
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.dialog_result_get_del){
            this.dismiss();
        }else if (v.getId()==R.id.dialog_result_get_share){
            // If no listener has been set, a share click does nothing, and the dialog stays open
            // in both cases.
            if (shareListener != null) {
                shareListener.onShareClickListener();
            }
        }
    }

    private OnShareListener shareListener;

    /**
     * Set this before the user can tap share. Clicks use whatever listener is stored at the moment
     * of the click.
     */
    public void setShareListener(OnShareListener listener) {
        this.shareListener = listener;
    }
}
