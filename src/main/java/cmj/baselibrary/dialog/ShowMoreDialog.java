/*
 * Shows a bottom sheet of item actions whose visibility and handlers are set on the fragment
 * before it is shown. onCreateView reads every flag and listener once, so a setter called after
 * the view is built has no effect until it is built again. An action button does not dismiss the
 * dialog; only 取消, a tap outside or the handler itself closes it.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cmj.baselibrary.R;

/**
 * The actions on an item of a list: reply, report, delete (shown only when allowed) and cancel.
 */
public class ShowMoreDialog extends DialogFragment {
    private View.OnClickListener replyListener;
    private View.OnClickListener reportListener;
    private View.OnClickListener deleteListener;
    /**
     * This defaults to false, so delete stays hidden unless the caller turns it on.
     */
    private boolean deleteVisible;
    /**
     * This defaults to true, so report is shown unless the caller turns it off.
     */
    private boolean reportVisible = true;
    /**
     * This defaults to true, so a tap outside closes the sheet unless told otherwise.
     */
    private boolean cancelOutside = true;
    /**
     * This defaults to true, so reply is shown unless the caller turns it off.
     */
    private boolean extraVisible = true;

    public void setOnReplyClickListener(View.OnClickListener listener) {
        replyListener = listener;
    }

    public void setOnReportClickListener(View.OnClickListener listener) {
        reportListener = listener;
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    public void setDeleteVisible(boolean visible) {
        deleteVisible = visible;
    }

    public void setReportVisible(boolean visible) {
        reportVisible = visible;
    }

    /** Whether a tap beside the dialog closes it. */
    public void setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
    }

    /** Shows or hides the extra action (reply). */
    public void setExtraVisible(boolean visible) {
        extraVisible = visible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.base_shareDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_show_more, container, false);
        View reply = view.findViewById(R.id.mReply);
        // Each listener is read when the button is tapped, so a handler set after the view is
        // built still takes effect, unlike the visibility flags.
        reply.setOnClickListener(v -> click(replyListener, v));
        // GONE rather than INVISIBLE, so a hidden action leaves no gap in the sheet.
        reply.setVisibility(extraVisible ? View.VISIBLE : View.GONE);
        View report = view.findViewById(R.id.mReport);
        report.setOnClickListener(v -> click(reportListener, v));
        report.setVisibility(reportVisible ? View.VISIBLE : View.GONE);
        // getDialog() already exists in onCreateView, so the outside-tap rule is applied here
        // together with the view.
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        View delete = view.findViewById(R.id.mDelete);
        delete.setOnClickListener(v -> click(deleteListener, v));
        delete.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * With no listener, a tap does nothing at all, not even closing the dialog.
     */
    private static void click(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is laid out once the dialog starts: it is docked at the bottom and spans the
        // full width.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
