/*
 * Draws team headers for a RecyclerView without adapter items for them. getItemOffsets reserves a
 * header's height above each team's first row, and onDrawOver paints the header into that gap.
 * onDrawOver also pins one header at the top for the team of the first visible row. Everything
 * goes through header(), which reuses one inflated view, rebinding and remeasuring it for each
 * row. It inflates again only when the layout id changes. StickyHeaderInterface says which
 * positions are headers or a team's first or last row, and binds the data.
 */
package cmj.baselibrary.weight;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives each team (group) of a list's rows a header above its first row, and keeps the header of
 * the team at the top of the list stuck there; the team's last row pushes it up as it leaves.
 */
public class HeaderStickDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderInterface headerInterface;
    /**
     * One shared view for every header drawn; it is drawn, never attached, so it receives no
     * touches.
     */
    private View header;
    private int headerLayout;

    public HeaderStickDecoration(RecyclerView recyclerView, StickyHeaderInterface headerInterface) {
        this.headerInterface = headerInterface;
    }

    private View header(RecyclerView parent, int position) {
        int layout = headerInterface.getHeaderLayout(position);
        // Inflates again only when the needed layout differs from the cached one, so a list with a
        // single header layout inflates once.
        if (header == null || layout != headerLayout) {
            header = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            headerLayout = layout;
        }
        // Binds on every call, because the single view is drawn for several teams within one pass.
        headerInterface.bindHeaderData(header, headerInterface.getHeaderPositionForItem(position));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Keeps a fixed layout height; otherwise the header takes its natural height.
        int heightSpec = lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // Laid out at the origin; onDrawOver moves the canvas to place it.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private static int position(RecyclerView parent, View child) {
        return parent.getChildAdapterPosition(child);
    }

    private boolean isRow(RecyclerView parent, int position) {
        // Rejects removed positions, stale positions and header items; they get neither space nor
        // a drawn header.
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount()
                && !headerInterface.isHeader(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = position(parent, view);
        if (isRow(parent, position) && headerInterface.isTeamFirst(position)) {
            // This gap is where onDrawOver draws the team's header.
            outRect.top = header(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = position(parent, child);
            if (!isRow(parent, position)) {
                continue;
            }
            View view = header(parent, position);
            int top;
            // The first child on screen gets the pinned header, at the top of the list, or lower
            // while that row's own header gap is still in view.
            if (i == 0) {
                top = Math.max(0, child.getTop() - view.getMeasuredHeight());
                if (headerInterface.isTeamLast(position)) {
                    // On a team's last row the header follows the row's bottom. Example: a header
                    // 40 high and a row bottom at 25 give a top of -15, so the header slides off.
                    top = Math.min(top, child.getBottom() - view.getMeasuredHeight());
                }
            } else if (headerInterface.isTeamFirst(position)) {
                // Other team-first rows get their header drawn in the gap reserved above them.
                top = child.getTop() - view.getMeasuredHeight();
            } else {
                continue;
            }
            c.save();
            c.translate(0, top);
            view.draw(c);
            c.restore();
        }
    }

    /**
     * What the list tells the decoration about its rows and their headers.
     */
    public interface StickyHeaderInterface {
        boolean isHeader(int position);

        int getHeaderLayout(int position);

        void bindHeaderData(View headerView, int position);

        int getHeaderPositionForItem(int position);

        void onStickHeadViewClick();

        boolean isTeamFirst(int position);

        boolean isTeamLast(int position);
    }
}
