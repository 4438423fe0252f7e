/*
 * Gives VerticalTabLayout one method to mark any tab selected or not, whatever that tab draws.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A tab of a VerticalTabLayout; it shows whether it is the selected one.
 */
public abstract class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
