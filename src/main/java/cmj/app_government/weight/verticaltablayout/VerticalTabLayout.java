/*
 * Builds a scrollable column of QTabViews from a TabAdapter and tracks which one is checked.
 * setTabAdapter rebuilds every tab and quietly checks the first. Taps go through select, which
 * unchecks the old tab, checks the new one and notifies the listeners; setTabSelected does the
 * same without notifying.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of tabs made from a TabAdapter; a tap selects a tab and tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means no tab is checked, as after a rebuild and before the first selection.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabs.removeAllViews();
        // Reset so that select does not try to uncheck a tab that was just removed.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            QTabView tab = new QTabView(getContext(), adapter.getTitle(i));
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            final int position = i;
            // Taps are the only path that notifies the listeners.
            tab.setOnClickListener(v -> select(position, true));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (adapter.getCount() > 0) {
            select(0, false);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Selects a tab without telling the listeners (the pager that called it is already there). */
    public void setTabSelected(int position) {
        select(position, false);
    }

    public TabView getTabAt(int position) {
        // Returns null for a position with no tab.
        return (TabView) tabs.getChildAt(position);
    }

    private void select(int position, boolean tell) {
        // Out-of-range positions, including -1, are ignored, and the current selection stays.
        if (position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        // For example, with tab 1 checked, tapping 1 reports onTabReselected. Tapping 2 unchecks
        // 1, checks 2 and reports onTabSelected.
        boolean reselected = position == selected;
        if (selected >= 0) {
            getTabAt(selected).setChecked(false);
        }
        selected = position;
        getTabAt(position).setChecked(true);
        if (tell) {
            for (OnTabSelectedListener listener : listeners) {
                if (reselected) {
                    listener.onTabReselected(getTabAt(position), position);
                } else {
                    listener.onTabSelected(getTabAt(position), position);
                }
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
