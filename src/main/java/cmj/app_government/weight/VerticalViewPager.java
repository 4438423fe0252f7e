/*
 * Makes a ViewPager page vertically. Touch coordinates are mirrored across the diagonal so the
 * horizontal logic handles vertical drags, and every page passes through a wrapping transformer
 * that moves it along y.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages lie one under another: vertical swipes turn them, and a page
 * transformer given to it works on pages already placed vertically.
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the wrapper even with no transformer, so pages are laid out vertically from the
        // start.
        setPageTransformer(true, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, (page, position) -> {
            page.setTranslationY(0);
            if (transformer != null) {
                transformer.transformPage(page, position);
            }
            // For example, at position 1 on a page 800 pixels high, x is offset by minus the
            // width, which cancels the sideways slide, and y becomes 800, one page below.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getTranslationY() + position * page.getHeight());
        });
    }

    /** The event with x and y swapped, scaled to the other side, so the pager reads a vertical swipe as a horizontal one. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, since child views may still
        // receive this same event.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
