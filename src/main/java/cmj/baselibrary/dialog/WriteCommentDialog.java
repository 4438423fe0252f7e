/*
 * Lays out a bottom-docked input box whose 发送 button passes the EditText itself to the listener,
 * so the listener can read the text, check it and clear it. The dialog never closes itself on
 * send, so the listener must dismiss it.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import cmj.baselibrary.R;

/**
 * The box at the bottom of a screen where the user writes a comment; 发送 hands the text field to
 * the send listener, which checks the text and sends it (the dialog stays open until dismissed).
 */
public class WriteCommentDialog extends DialogFragment {
    /**
     * This is held only in a field, so a recreated fragment has no listener and 发送 does nothing
     * until one is set.
     */
    private OnSendListener sendListener;

    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.base_shareDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_write_comment, container, false);
        // The same EditText instance goes to every send, so text the listener does not clear stays
        // in the box.
        EditText editText = view.findViewById(R.id.mCommentET);
        view.findViewById(R.id.mSendTV).setOnClickListener(v -> {
            if (sendListener != null) {
                // This runs even when the box is empty; checking the input is left to the
                // listener.
                sendListener.onSend(editText);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done here because the dialog's window exists only once it has started.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnSendListener {
        void onSend(EditText editText);
    }
}
