/*
 * Draws a horizontal band of fixed height below every row of a vertical RecyclerView.
 * getItemOffsets makes room for the band, and onDraw fills that room with the divider Drawable.
 * Both methods read the same dividerHeight; the constructors only choose the Drawable and the
 * height.
 */
package cmj.app_mine.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;

/**
 * 分割线
 */
public class LineDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * Height in pixels, used both for the gap and for the painted band; for example, 2 gives a
     * 2-pixel gap holding a 2-pixel line.
     */
    private int dividerHeight;

    /**
     * Uses the module's line_divider drawable.
     */
    public LineDividerDecoration(Context context,  int dividerHeight) {
        this.divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        this.dividerHeight = dividerHeight;
    }

    public LineDividerDecoration(Context context, Drawable divider, int dividerHeight) {
        // A null divider falls back to the same default drawable as the two-argument constructor.
        if (null == divider) {
            this.divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        } else {
            this.divider = divider;
        }
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call clears outRect; the set below then replaces those values.
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight below every item, including the last, and nothing on the other
        // sides; drawing uses the same height to fill this gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    // draws the divider below each child
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only the children currently laid out are counted, so each frame draws dividers just for
        // the rows on screen.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Drawing starts below the child's bottom margin so the divider sits in the space
            // reserved by getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            // Example: a child whose bottom is 200, with a bottom margin of 8 and dividerHeight 2,
            // gets the band from 208 to 210.
            int bottom = top + dividerHeight;
            // One Drawable is shared by all rows, so its bounds are reset before each draw.
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
