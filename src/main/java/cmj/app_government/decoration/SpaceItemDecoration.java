/*
 * Gives every RecyclerView item `space` pixels on its left, right and bottom and no top offset, so
 * stacked items are one space apart, not two.
 */
package cmj.app_government.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space ;

    public SpaceItemDecoration(int space){
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        outRect.top = 0;
    }
}
