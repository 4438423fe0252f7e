/*
 * Shows a message held in the arguments and closes when its content is tapped. setMessage may come
 * before or after the view exists, because it updates both the arguments and, once it is set, the
 * TextView.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * Tells the user of the gold coins an action earned (the server's message); a tap closes it.
 */
public class GoldCoinDialog extends DialogFragment {
    /**
     * This stays null until onCreateView runs, and setMessage checks for that.
     */
    private TextView messageView;

    public static GoldCoinDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        GoldCoinDialog dialog = new GoldCoinDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * This needs the arguments set by newInstance; a dialog built with new GoldCoinDialog() and no
     * arguments throws here.
     */
    public void setMessage(String message) {
        getArguments().putString("message", message);
        // If the view is not built yet, onCreateView will later read the new text from the
        // arguments.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_add_gold, container, false);
        messageView = view.findViewById(R.id.mTextView);
        messageView.setText(getArguments().getString("message"));
        // The listener covers the whole content view, so a tap anywhere on it dismisses the
        // dialog.
        view.setOnClickListener(v -> dismiss());
        return view;
    }
}
