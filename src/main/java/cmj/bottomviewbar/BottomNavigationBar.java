/*
 * Tabs are described first with addItem and setFirstSelectedPosition, then built by initialize(),
 * which creates one equal-width column per item (a 24 dp icon above an 11 sp title) and marks the
 * first selection without telling the listener. After that, taps and selectTab change
 * selectedPosition and call refresh(), which repaints every tab's icon, text color and selected
 * state. Items added after initialize() do not appear until initialize() runs again.
 */
package cmj.bottomviewbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bottom tab bar. A tap on another tab, and every selectTab call, reports
 * onTabSelected (with onTabUnselected for the tab left); a tap on the selected tab reports
 * onTabReselected.
 */
public class BottomNavigationBar extends LinearLayout {
    private final List<NavigationItem> items = new ArrayList<>();
    private final List<LinearLayout> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * -1 means no tab is selected yet; while it is -1, selectTab does not report onTabUnselected.
     */
    private int selectedPosition = -1;
    /**
     * Defaults to 0, the first tab.
     */
    private int firstSelectedPosition;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar addItem(NavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        firstSelectedPosition = position;
        return this;
    }

    /**
     * Builds the tabs and marks the first selected one, without reporting it.
     */
    public void initialize() {
        // Clearing first lets initialize() run again without doubling the tabs.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < items.size(); i++) {
            NavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.addView(title);
            final int position = i;
            // Each click listener keeps its own copy of the index.
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Marks the tab only; unlike selectTab, no listener is called.
        selectedPosition = firstSelectedPosition;
        refresh();
    }

    public void selectTab(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        refresh();
        if (listener != null) {
            // Calling selectTab on the tab already selected reports only onTabSelected, whereas a
            // tap on it reports onTabReselected.
            if (old != position && old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(position);
        }
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Every tap comes here: the selected tab gives onTabReselected, and any other tab goes through
     * selectTab.
     */
    private void onTabClick(int position) {
        if (position == selectedPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
        } else {
            selectTab(position);
        }
    }

    private void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == selectedPosition;
            NavigationItem item = items.get(i);
            // Children 0 and 1 are the icon and the title added in initialize().
            ImageView icon = (ImageView) tabs.get(i).getChildAt(0);
            if (selected) {
                // The selected icon is a resource id while the unselected one is a Drawable, as
                // NavigationItem stores them.
                icon.setImageResource(item.selectedIconRes);
            } else {
                icon.setImageDrawable(item.unselectedIcon);
            }
            ((TextView) tabs.get(i).getChildAt(1)).setTextColor(getResources()
                    .getColor(selected ? R.color.base_red : R.color.base_title_gray));
            // Also sets the tab's selected state, so state-list drawables on the tab can follow
            // it.
            tabs.get(i).setSelected(selected);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
