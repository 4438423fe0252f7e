/*
 * Draws a header view supplied by a listener over the top of an expandable list, for the group of
 * the first visible row. After each layout and scroll, updateHeader has the listener fill the
 * header for that group and measures it to the list's inner width. It also computes headerOffset,
 * the upward shift by which the next group's row pushes the header out. dispatchDraw paints the
 * header after the children so it covers them. The header is never added as a child, so it
 * receives no touches.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps the header of the group at its top pinned there while the group's
 * rows scroll under it; the next group's header pushes it up.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnHeaderUpdateListener headerUpdateListener;
    private View header;
    /**
     * Zero or negative: how far the pinned header is shifted above the top.
     */
    private int headerOffset;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling; a setOnScrollListener call from outside replaces
        // this, and the header then no longer follows scrolls.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // Asks the listener for the view once; a null listener turns the pinned header off.
        header = listener == null ? null : listener.getPinnedHeader();
        requestLayout();
    }

    /** The group at the top of the list, -1 while the list's own header views are there. */
    private int topGroup() {
        long position = getExpandableListPosition(getFirstVisiblePosition());
        // Gives the group even when the first visible row is one of its children, so the header
        // shows that child's group.
        return getPackedPositionType(position) == PACKED_POSITION_TYPE_NULL ? -1 : getPackedPositionGroup(position);
    }

    private void updateHeader() {
        if (header == null) {
            return;
        }
        int group = topGroup();
        headerUpdateListener.updatePinnedHeader(header, group);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        headerOffset = 0;
        // Finds the row just under the header's bottom edge, at mid-width; if it belongs to a
        // later group, that row is pushing the header up.
        int next = pointToPosition(getWidth() / 2, header.getMeasuredHeight());
        if (group >= 0 && next != INVALID_POSITION && getPackedPositionGroup(getExpandableListPosition(next)) > group) {
            View nextView = getChildAt(next - getFirstVisiblePosition());
            // Example: a header 50 high and the next group's row top at 30 give an offset of -20;
            // a row top at 50 or lower leaves it at 0.
            headerOffset = Math.min(0, nextView.getTop() - header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skipped while the list is empty or its own header views are at the top.
        if (header != null && getChildCount() > 0 && topGroup() >= 0) {
            canvas.save();
            canvas.translate(getPaddingLeft(), headerOffset);
            header.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after layout too, so expanding a group or new data updates the header without a
        // scroll.
        updateHeader();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getChildCount() > 0) {
            updateHeader();
            // Redraws so the new offset shows at once.
            invalidate();
        }
    }

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }
}
