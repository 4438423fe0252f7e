/*
 * Computes per-cell offsets for a grid RecyclerView so every column gets the same width and every
 * gap the same size.
 */
package cmj.baselibrary.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing (px) between the cells of a grid of spanCount columns; includeEdge adds it at the
 * outer edges too. With hasHeader the first row is a header across the grid and gets none.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean hasHeader;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a header, positions shift down by one so cells count from 0; the header becomes -1
        // and gets no offset.
        int position = parent.getChildAdapterPosition(view) - (hasHeader ? 1 : 0);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Splits the spacing by column. Example: spanCount 3 and spacing 30 give left/right
            // offsets of 30/10, 20/20 and 10/30, so every gap is 30 and each cell loses 40 of
            // width.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
        } else {
            // Same numbers without edges: 0/20, 10/10 and 20/0, so inner gaps stay 30, the outer
            // edges are 0 and each cell loses 20.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
        }
        outRect.bottom = includeEdge ? spacing : 0;
    }
}
