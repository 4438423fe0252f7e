/*
 * Shows the number of lottery draws the user has left, in a full-width dialog with no title bar.
 * onCreateView reads the count from the arguments into chances, onViewCreated writes it into the
 * info text, and onStart sets the window's look and size. Back presses and outside touches are
 * turned off, so the close view's click is what dismisses it.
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

public class LotteryAgainDialog extends DialogFragment  implements View.OnClickListener {
    /**
     * Callers must set an arguments bundle holding an int under this key before showing the
     * dialog, because onCreateView calls getInt on getArguments() directly.
     */
    public static final String AGAIN_KEY = "LOTTERY_RESULT_AGAIN";
    private View dismissButton;
    private TextView infoView;
    private int chances;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This has to happen before the dialog's content view is set, which DialogFragment does
        // after onCreateView returns; requesting a window feature after that throws.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = this.getArguments();
        chances = bundle.getInt(AGAIN_KEY);
        return inflater.inflate(R.layout.dialog_lottery_result_again, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dismissButton = view.findViewById(R.id.dialog_result_again_del);
        infoView = view.findViewById(R.id.dialog_result_again_info);
        // The count is placed inside the message, so chances = 3 gives a sentence with 3 in the
        // middle.
        infoView.setText("您还有"+chances+"次摇奖机会");
        dismissButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Centred, full screen width, and only as tall as the content; this is applied after
        // super.onStart() has shown the dialog, so it replaces the theme's default window size.
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered, but the id check keeps other views from dismissing
        // the dialog if they are wired to this listener later.
        if (v.getId()==R.id.dialog_result_again_del){
            this.dismiss();
        }
    }
}
