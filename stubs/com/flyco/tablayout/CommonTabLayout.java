package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (not served by any registry): a row of tabs with
 * titles, one selected; a tap selects its tab and tells the listener; a tab may show a count.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#D6293A");
    private static final int UNSELECTED = Color.parseColor("#333333");
    private final ArrayList<TextView> titles = new ArrayList<>();
    private final ArrayList<MsgView> messages = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // The attributes are only handed to LinearLayout, so this stub reads none of the library's
        // styling attributes: titles get fixed colors and the entities' icons are never shown,
        // unlike the library's tabs.
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list just leaves no tabs here, with currentTab 0, where the library throws
     * IllegalStateException for null or empty tab data.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        removeAllViews();
        titles.clear();
        messages.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(tabEntities.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            MsgView message = new MsgView(getContext());
            message.setTextColor(Color.WHITE);
            message.setTextSize(10);
            message.setVisibility(View.GONE);
            tab.addView(message, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            final int position = i;
            tab.setOnClickListener(v -> {
                boolean again = position == currentTab;
                setCurrentTab(position);
                if (listener != null) {
                    if (again) {
                        listener.onTabReselect(position);
                    } else {
                        listener.onTabSelect(position);
                    }
                }
            });
            titles.add(title);
            messages.add(message);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == currentTab ? SELECTED : UNSELECTED);
        }
    }


    /** Shows the number on the tab. */
    public void showMsg(int position, int num) {
        MsgView message = messages.get(position);
        message.setText(String.valueOf(num));
        message.setVisibility(View.VISIBLE);
    }

    public MsgView getMsgView(int position) {
        return messages.get(position);
    }

    /** Moves the number's view by these dp from the tab's top right corner. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) messages.get(position).getLayoutParams();
        params.setMargins((int) (leftPadding * density), 0, 0, (int) (bottomPadding * density));
        messages.get(position).setLayoutParams(params);
    }
}
