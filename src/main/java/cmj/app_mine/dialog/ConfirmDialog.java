/*
 * A yes/no dialog with no title bar, built on the shared common dialog layout. Its title text
 * shows question(), 取消 only dismisses, and 确定 passes the click to the listener set beforehand. 确定
 * does not dismiss the dialog itself. Subclasses change only the text, by overriding question().
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cmj.app_mine.R;

/**
 * Asks whether to cancel an unpaid order; 确定 goes to the confirm listener.
 */
public class ConfirmDialog extends DialogFragment {
    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window title bar is removed so the layout's own title text is the only heading.
        // Android requires window features to be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_common, container, false);
        ((TextView) view.findViewById(R.id.mTitle)).setText(question());
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        // The field is read when the tap happens, so the listener can be set after construction,
        // as long as it is set before the user taps 确定.
        view.findViewById(R.id.mConfirm).setOnClickListener(v -> confirmListener.onClick(v));
        return view;
    }

    protected String question() {
        return "确定取消该订单吗？";
    }
}
