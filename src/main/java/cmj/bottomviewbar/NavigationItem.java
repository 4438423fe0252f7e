/*
 * Immutable tab description that BottomNavigationBar reads directly through package-private
 * fields.
 */
package cmj.bottomviewbar;

import android.graphics.drawable.Drawable;

/**
 * A tab of the bottom bar: its icon when selected, its icon otherwise, and its title.
 */
public class NavigationItem {
    /**
     * A drawable resource id, shown with setImageResource while the tab is selected.
     */
    final int selectedIconRes;
    final Drawable unselectedIcon;
    final String title;

    public NavigationItem(int selectedIconRes, Drawable unselectedIcon, String title) {
        this.selectedIconRes = selectedIconRes;
        this.unselectedIcon = unselectedIcon;
        this.title = title;
    }
}
