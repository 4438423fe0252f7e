/*
 * Describes the tabs of a vertical tab layout from a list of title strings. Each tab gets its
 * title at text size 14 with two colors from the app resources. Every position returns 0 for the
 * background and badge and null for the icon, so all tabs share those values.
 */
package cmj.app_government.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cmj.app_government.R;
import cmj.app_government.weight.verticaltablayout.QTabView;
import cmj.app_government.weight.verticaltablayout.TabAdapter;

import java.util.List;

public class VerticalTabAdapter implements TabAdapter {
    private List<String> titles;
    private Context context;

    public VerticalTabAdapter(List<String> titles,Context context) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The tab count follows the titles list, so the positions passed to getTitle always index
        // into it.
        return titles.size();
    }

    @Override
    public QTabView.TabTitle getTitle(int position) {
        return new QTabView.TabTitle.TabTitleBuilder(context)
                .setContent(titles.get(position))
                .setTextColor(ContextCompat.getColor(context, R.color.base_red_light), ContextCompat.getColor(context, R.color.base_title_lightGray))
                .setTextSize(14)
                .build();
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public QTabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public int getBadge( int position) {
        return 0;
    }
}
