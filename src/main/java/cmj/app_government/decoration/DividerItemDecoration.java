/*
 * Adds a fixed-height gap below every RecyclerView item and paints a divider drawable into it,
 * spanning the list width inside its horizontal padding. The second constructor takes a custom
 * drawable and falls back to the line_divider resource when given null.
 */
package cmj.app_government.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;

/**
 * 自定义Item间距
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;

    public DividerItemDecoration(Context context,int height) {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        this.dividerHeight=height;
    }

    public DividerItemDecoration(Context context, Drawable d, int height) {
        if(d==null){
            divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        }else{
            divider= d;
        }
        this.dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight pixels under each item and overrides whatever the default offsets
        // set. onDraw paints into exactly this strip.
        outRect.set(0, 0, 0, dividerHeight);//相当于Padding
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only children that are currently attached are visited, so dividers are drawn only for
        // items that are laid out.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin. For example, a child ending at
            // 200 with a margin of 8 and a height of 2 gets bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
