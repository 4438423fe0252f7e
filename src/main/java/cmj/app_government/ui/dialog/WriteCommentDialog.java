/*
 * Builds a title-less comment dialog in three steps: the style in onCreate, the layout and the
 * send handler in onCreateView, and the window's position and size in onStart, once the dialog
 * exists.
 */
package cmj.app_government.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import cmj.app_government.R;

/**
 * A box at the bottom of the screen to write a comment; its send button hands the text field to
 * the listener, which checks and posts it and dismisses the dialog once it is posted.
 */
public class WriteCommentDialog extends DialogFragment {
    /**
     * Not kept in the arguments. A dialog recreated by the system therefore has no listener until
     * setOnSendListener is called again, and until then taps on send do nothing.
     */
    private OnSendListener listener;

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.base_shareDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.govern_dialog_write_comment, container, false);
        EditText editText = view.findViewById(R.id.g_dialog_comment_edit);
        view.findViewById(R.id.g_dialog_comment_send).setOnClickListener(v -> {
            if (listener != null) {
                // Passes the EditText itself rather than its text, so the listener can read it,
                // clear it or mark an error.
                listener.onSend(editText);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT by WRAP_CONTENT gives a strip as wide as the screen and only as tall as
            // the layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnSendListener {
        void onSend(EditText editText);
    }
}
