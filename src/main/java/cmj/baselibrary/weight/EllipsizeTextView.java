/*
 * Collapses text to a line count with an end ellipsis, or expands it to unlimited lines, and
 * tracks which state it is in. After each layout it checks whether the last laid-out line was cut.
 * It then shows or hides the expand view to match. setCollapseLines must come first to provide
 * that view.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text cut to a number of lines with an ellipsis; its expand view shows while the text is cut or
 * expanded.
 */
public class EllipsizeTextView extends AppCompatTextView {
    private View expandView;
    /**
     * Starts false; collapse clears it and expand sets it.
     */
    private boolean expanded;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Cuts the text to lines; expandView shows only when that cuts something. */
    public void setCollapseLines(int lines, View expandView) {
        this.expandView = expandView;
        collapse(lines);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse(int lines) {
        expanded = false;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(lines);
    }

    public void expand() {
        expanded = true;
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (expandView != null && layout != null && layout.getLineCount() > 0) {
            // getEllipsisCount is above zero on the last line only when text was cut; while
            // expanded nothing is cut, so the flag keeps the view visible.
            int visibility = expanded || layout.getEllipsisCount(layout.getLineCount() - 1) > 0 ? VISIBLE : GONE;
            if (expandView.getVisibility() != visibility) {
                // Posted rather than set inside the layout pass, and only when the visibility
                // actually differs, so no repeated posts pile up.
                post(() -> expandView.setVisibility(visibility));
            }
        }
    }
}
