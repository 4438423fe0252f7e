/*
 * Wraps children into rows. onMeasure walks the visible children and adds each one's margin box to
 * the current row, starting a new row when the next child would pass the usable width. It then
 * reports the widest row and the summed row heights plus padding. onLayout repeats the same walk
 * to place each child, so both passes must break rows by the same rule. Children must carry
 * MarginLayoutParams, which the generateLayoutParams overrides supply. The nested TagAdapter makes
 * the children of TagFlowLayoutCompact.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full.
 */
public class FlowLayoutCompact extends ViewGroup {
    public FlowLayoutCompact(Context context) {
        this(context, null);
    }

    public FlowLayoutCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so everything goes on one row; otherwise the
        // padding comes off the given width.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passes the parent's own specs with no used space, so every child is measured against
            // the full size rather than the room left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > 0 puts a child wider than the row on a row of its own without an empty row
            // before it. Example: with 300 available, three children 120 wide give rows of 240 and
            // 120.
            if (x > 0 && x + w > available) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // Adds the last row, which the loop never closes.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size under an AT_MOST spec and replaces it under an EXACTLY
        // spec.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here x starts at the left padding, so taking off only the right padding gives the same
        // break test as onMeasure.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > getPaddingLeft() && x + w > available) {
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            // Margins shift the child inside its slot, while x moves on by the child's full margin
            // box.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Makes the views of a TagFlowLayoutCompact from a list of items.
     */
    public abstract static class TagAdapter<T> {
        protected Context mContext;
        /**
         * Never null, since setData turns null into an empty list; the list passed in is kept
         * rather than copied, so later changes to it show on the next notifyDataChanged.
         */
        private List<T> data = new ArrayList<>();

        public TagAdapter(Context context) {
            mContext = context;
        }

        public abstract View getView(TagFlowLayoutCompact parent, int position, T item);

        public void setData(List<T> data) {
            this.data = data == null ? new ArrayList<>() : data;
        }

        public int getCount() {
            return data.size();
        }

        public T getItem(int position) {
            // Valid positions run from 0 to getCount() - 1.
            return data.get(position);
        }
    }
}
