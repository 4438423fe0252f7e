/*
 * Shows a fixed result layout with no data, inside a centred, full-width dialog with no title and
 * a transparent window background. onCreateView inflates the layout, onViewCreated hooks up the
 * close view, and onStart adjusts the window after the dialog is shown. Back presses and outside
 * taps cannot close it, so the close view's click is what dismisses it.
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

import cmj.app_square.R;

public class LotteryHaveDialog extends DialogFragment  implements View.OnClickListener{
    private View deleteButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title request must come before the dialog's content is set, and DialogFragment
        // sets the content after this method returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_lottery_result_have,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deleteButton = view.findViewById(R.id.dialog_result_have_del);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // These metrics are filled from the default display. The layout params below use
        // MATCH_PARENT and WRAP_CONTENT, not pixel sizes.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Turning off cancelling makes the close view handle dismissal instead of the back key or
        // an outside tap.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.dialog_result_have_del){
            this.dismiss();
        }
    }
}
