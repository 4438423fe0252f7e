/*
 * Builds a tab holding one centred text view whose colour follows the selected state. The title is
 * made with TabTitleBuilder and fixed once passed in, and setChecked only switches between the
 * title's two colours.
 */
package cmj.app_government.weight.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab with a title, coloured by whether it is selected.
 */
public class QTabView extends TabView {
    private final TextView titleView;
    private final TabTitle title;

    public QTabView(Context context, TabTitle title) {
        super(context);
        this.title = title;
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title.content);
        // The size is in sp, the default unit of TextView.setTextSize.
        titleView.setTextSize(title.textSize);
        // Converts 12 dp to pixels; for example, density 2.0 gives 24 pixels on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts unselected so the text has the normal colour before any tab is selected.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        titleView.setTextColor(checked ? title.selectedColor : title.normalColor);
    }

    /** A tab's title: its text, its colours when selected and not, and its size in sp. */
    public static class TabTitle {
        private final String content;
        private final int selectedColor;
        private final int normalColor;
        private final int textSize;

        private TabTitle(TabTitleBuilder builder) {
            content = builder.content;
            selectedColor = builder.selectedColor;
            normalColor = builder.normalColor;
            textSize = builder.textSize;
        }

        public static class TabTitleBuilder {
            private String content = "";
            /**
             * Both colours stay 0 unless setTextColor is called, and 0 as a colour is fully
             * transparent, so the text would not show.
             */
            private int selectedColor;
            private int normalColor;
            /**
             * Used when setTextSize is never called.
             */
            private int textSize = 16;

            public TabTitleBuilder(Context context) {
            }

            public TabTitleBuilder setContent(String content) {
                this.content = content;
                return this;
            }

            public TabTitleBuilder setTextColor(int selectedColor, int normalColor) {
                this.selectedColor = selectedColor;
                this.normalColor = normalColor;
                return this;
            }

            public TabTitleBuilder setTextSize(int sp) {
                this.textSize = sp;
                return this;
            }

            /**
             * Copies the builder's current values, so later changes to the builder do not affect a
             * title already built.
             */
            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A tab's icon; the tabs here have none. */
    public static class TabIcon {
    }
}
