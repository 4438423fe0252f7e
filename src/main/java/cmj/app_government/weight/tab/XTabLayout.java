/*
 * Adapts the design library's tab events to a simpler listener, so callers depend only on this
 * class's own Tab and interface.
 */
package cmj.app_government.weight.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab bar over a ViewPager (setupWithViewPager takes the pager's titles), telling its
 * listener which tab was selected by its position.
 */
public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds rather than replaces: each call registers another listener, and earlier ones keep
     * firing. The listener must be non-null, or the first tab event throws a NullPointerException.
     */
    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new Tab is made for each event, so compare tabs by getPosition and not by
                // identity.
                listener.onTabSelected(new Tab(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab.getPosition()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab.getPosition()));
            }
        });
    }

    /** A tab, by its position. */
    public static class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Called when a tab is selected, when the previously selected tab loses the selection, and
     * when the already selected tab is tapped again.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
