package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.dkzwm.widget.srl.extra.IRefreshView;

/**
 * Stand-in for SmoothRefreshLayout 1.6 (served only as an AndroidX line): pulling its content
 * down from the top, past the header's height, and letting go starts a refresh
 * (onRefreshBegin(true)); refreshComplete ends it (onRefreshComplete) and puts the content back.
 */
public class SmoothRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final int headerHeight;
    private IRefreshView header;
    private OnRefreshListener listener;
    private boolean disableRefresh;
    private boolean disableLoadMore = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release distance is fixed at 56 dp here, while the library takes it from the header
        // view's own measured height.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDisableRefresh(boolean disable) {
        disableRefresh = disable;
    }

    /**
     * The flag is stored but never read, because this stub has no footer and never loads more; the
     * library's layout can be pulled up at the bottom to load more.
     */
    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setHeaderView(IRefreshView header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP);
        addView(header.getView(), params);
        header.getView().setTranslationY(-headerHeight);
    }

    public void refreshComplete() {
        refreshComplete(true);
    }

    public void refreshComplete(boolean isSuccessful) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        moveTo(0);
        header.onRefreshComplete();
        if (listener != null) {
            listener.onRefreshComplete(isSuccessful);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (header == null || getChildAt(i) != header.getView()) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void ensureHeader() {
        if (header == null) {
            setHeaderView(new DefaultHeader(getContext()));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (disableRefresh || refreshing || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && !disableRefresh && !refreshing;
        }
        ensureHeader();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.max(0, (ev.getY() - downY) / 2));
                header.onPullChanged(offset >= headerHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight) {
                    refreshing = true;
                    moveTo(headerHeight);
                    header.onRefreshBegin();
                    if (listener != null) {
                        // Only a refresh starts here, so the argument is always true; the library
                        // also calls this with false when loading more begins.
                        listener.onRefreshBegin(true);
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        if (header != null) {
            header.getView().setTranslationY(y - headerHeight);
        }
    }

    public interface OnRefreshListener {
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }

    private static class DefaultHeader extends TextView implements IRefreshView {
        DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText("下拉刷新");
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPullChanged(boolean canRelease) {
            setText(canRelease ? "释放立即刷新" : "下拉刷新");
        }

        @Override
        public void onRefreshBegin() {
            setText("正在刷新...");
        }

        @Override
        public void onRefreshComplete() {
            setText("下拉刷新");
        }
    }
}
