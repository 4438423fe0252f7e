/*
 * Keeps every setting in the fragment's arguments, so the title, message and colours survive when
 * the system recreates the fragment. The confirm listener lives only in a field. 取消 dismisses the
 * dialog, while 确定 only calls the listener, so the listener decides whether the dialog closes.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * A question with 取消 and 确定; 确定 tells the listener, which gets the message.
 */
public class CommonDialog extends DialogFragment {
    /**
     * This is held only by this instance and not in the arguments, so a recreated fragment has no
     * listener until one is set again.
     */
    private OnConfirmListener confirmListener;

    /**
     * @param cancelColor  colour of 取消 ("#rrggbb"), or null for the default
     * @param confirmColor colour of 确定, or null for the default
     */
    public static CommonDialog newInstance(String title, String message, String cancelColor, String confirmColor) {
        // Null colours are stored as they are; onCreateView treats null and "" as "keep the
        // layout's colour".
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancelColor", cancelColor);
        args.putString("confirmColor", confirmColor);
        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed on the dialog before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_common, container, false);
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.mTitle)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.mMessage)).setText(args.getString("message"));
        TextView cancel = view.findViewById(R.id.mCancel);
        TextView confirm = view.findViewById(R.id.mConfirm);
        // Color.parseColor takes a form such as "#ff3300"; a non-empty string it cannot read
        // throws IllegalArgumentException here and stops the view from being built.
        if (!TextUtils.isEmpty(args.getString("cancelColor"))) {
            cancel.setTextColor(Color.parseColor(args.getString("cancelColor")));
        }
        if (!TextUtils.isEmpty(args.getString("confirmColor"))) {
            confirm.setTextColor(Color.parseColor(args.getString("confirmColor")));
        }
        cancel.setOnClickListener(v -> dismiss());
        // 确定 does not dismiss the dialog; the listener has to call dismiss itself, or the dialog
        // stays open.
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                // The message is taken from the arguments again, so one listener shared by several
                // dialogs can tell which question was confirmed.
                confirmListener.onConfirm(args.getString("message"));
            }
        });
        return view;
    }

    public interface OnConfirmListener {
        void onConfirm(String message);
    }
}
