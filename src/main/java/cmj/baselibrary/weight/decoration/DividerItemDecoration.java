package cmj.baselibrary.weight.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of one colour between the rows of a list: orientation 0 draws lines of height px
 * under the rows of a vertical list, any other value lines of that width right of the columns of
 * a horizontal one. showLast keeps a divider after the last row too, showFirst adds one before the
 * first.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final boolean showLast;
    private final boolean showFirst;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int size, int color, boolean showLast, boolean showFirst) {
        this.orientation = orientation;
        this.size = size;
        this.showLast = showLast;
        this.showFirst = showFirst;
        paint.setColor(color);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return showLast || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int after = hasDivider(view, parent) ? size : 0;
        int before = showFirst && parent.getChildAdapterPosition(view) == 0 ? size : 0;
        if (orientation == 0) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            boolean first = showFirst && parent.getChildAdapterPosition(child) == 0;
            if (orientation == 0) {
                if (hasDivider(child, parent)) {
                    c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
                }
                if (first) {
                    c.drawRect(parent.getPaddingLeft(), child.getTop() - size, parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
                }
            } else {
                if (hasDivider(child, parent)) {
                    c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
                }
                if (first) {
                    c.drawRect(child.getLeft() - size, parent.getPaddingTop(), child.getLeft(), parent.getHeight() - parent.getPaddingBottom(), paint);
                }
            }
        }
    }
}
