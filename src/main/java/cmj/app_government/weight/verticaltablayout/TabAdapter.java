/*
 * Supplies tabs by position, from 0 to getCount() minus 1. VerticalTabLayout reads only titles and
 * backgrounds.
 */
package cmj.app_government.weight.verticaltablayout;

/**
 * The tabs of a VerticalTabLayout: how many, and each one's title, background resource (0: none),
 * icon and badge number.
 */
public interface TabAdapter {
    int getCount();

    QTabView.TabTitle getTitle(int position);

    int getBackground(int position);

    QTabView.TabIcon getIcon(int position);

    int getBadge(int position);
}
