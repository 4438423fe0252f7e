/*
 * Builds all tags anew in show(), which runs after initChannels, a change of edit mode, the
 * category toggle and each tap. initChannels copies the given lists, so taps move channels between
 * these copies and not the caller's lists. Channels not yet added are numbered on across all
 * groups, and a tap's number is walked back through each group's size to find its item. Red-dot
 * callbacks are asked only if initChannels got showBadge true and a listener.
 */
package com.zhl.channeltagview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.zhl.channeltagview.bean.ChannelItem;
import com.zhl.channeltagview.bean.GroupItem;
import com.zhl.channeltagview.listener.OnChannelItemClicklistener;

import java.util.ArrayList;

/**
 * Stand-in for ChannelTagView (not served by any registry): the added channels as tags, then each
 * group's channels not added yet under its category banner. A tap on a channel not added adds it;
 * in edit mode a tap on an added channel (its delete mark) puts it back at the end of the first
 * group. The listener hears of each tap with the channel's position in its list.
 */
public class ChannelTagView extends LinearLayout {
    private static final int COLUMNS = 4;
    private final GridLayout addedGrid;
    private final LinearLayout groupsLayout;
    private ArrayList<ChannelItem> added = new ArrayList<>();
    private ArrayList<GroupItem> groups = new ArrayList<>();
    private RedDotRemainderListener redDotListener;
    private OnChannelItemClicklistener clickListener;
    private int categoryBannerColor = Color.GRAY;
    private boolean editMode;
    private boolean categoryOpen = true;

    public ChannelTagView(Context context) {
        this(context, null);
    }

    public ChannelTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addedGrid = new GridLayout(context);
        addedGrid.setColumnCount(COLUMNS);
        addView(addedGrid);
        groupsLayout = new LinearLayout(context);
        groupsLayout.setOrientation(VERTICAL);
        addView(groupsLayout);
    }

    public void setCategoryBannerTXColor(int color) {
        categoryBannerColor = color;
    }

    /** The stand-in moves tags without animation. */
    public void showPahtAnim(boolean show) {
    }

    public void setOnChannelItemClicklistener(OnChannelItemClicklistener listener) {
        clickListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        show();
    }

    /** Whether the category banners show above the groups' channels. */
    public void oPenCategory(boolean open) {
        categoryOpen = open;
        show();
    }

    public ArrayList<ChannelItem> getAddedChannels() {
        return added;
    }

    public void initChannels(ArrayList<ChannelItem> addedChannels, ArrayList<GroupItem> groupItems, boolean showBadge,
                             RedDotRemainderListener listener) {
        added = new ArrayList<>(addedChannels);
        groups = new ArrayList<>();
        for (GroupItem group : groupItems) {
            GroupItem copy = new GroupItem();
            copy.category = group.category;
            copy.channelItems.addAll(group.channelItems);
            groups.add(copy);
        }
        redDotListener = showBadge ? listener : null;
        show();
    }

    private void show() {
        addedGrid.removeAllViews();
        for (int i = 0; i < added.size(); i++) {
            final int position = i;
            BGABadgeTextView tag = tag(added.get(i).title + (editMode ? " ×" : ""));
            tag.setOnClickListener(v -> onAddedClick(v, position));
            addedGrid.addView(tag);
            if (redDotListener != null && redDotListener.showAddedChannelBadge(tag, i)) {
                redDotListener.handleAddedChannelReddot(tag, i);
            }
        }
        groupsLayout.removeAllViews();
        int position = 0;
        for (GroupItem group : groups) {
            if (categoryOpen) {
                TextView banner = new TextView(getContext());
                banner.setText(group.category);
                banner.setTextColor(categoryBannerColor);
                groupsLayout.addView(banner);
            }
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(COLUMNS);
            for (ChannelItem item : group.channelItems) {
                final int index = position++;
                BGABadgeTextView tag = tag(item.title);
                tag.setOnClickListener(v -> onUnAddedClick(v, index));
                grid.addView(tag);
                if (redDotListener != null && redDotListener.showUnAddedChannelBadge(tag, index)) {
                    redDotListener.handleUnAddedChannelReddot(tag, index);
                }
            }
            groupsLayout.addView(grid);
        }
    }

    private BGABadgeTextView tag(String text) {
        BGABadgeTextView tag = new BGABadgeTextView(getContext());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        tag.setText(text);
        return tag;
    }

    private void onAddedClick(View view, int position) {
        if (!editMode) {
            if (clickListener != null) {
                clickListener.onAddedChannelItemClick(view, position);
            }
            return;
        }
        ChannelItem item = added.remove(position);
        if (groups.isEmpty()) {
            GroupItem group = new GroupItem();
            group.category = item.category;
            groups.add(group);
        }
        groups.get(0).addChanelItem(item);
        if (clickListener != null) {
            clickListener.onItemDrawableClickListener(view, position);
        }
        show();
    }

    private void onUnAddedClick(View view, int position) {
        int index = position;
        for (GroupItem group : groups) {
            if (index < group.channelItems.size()) {
                added.add(group.channelItems.remove(index));
                break;
            }
            index -= group.channelItems.size();
        }
        if (clickListener != null) {
            clickListener.onUnAddedChannelItemClick(view, position);
        }
        show();
    }

    /**
     * Which tags carry a red dot, and what a dragged-off dot does.
     */
    public interface RedDotRemainderListener {
        boolean showAddedChannelBadge(BGABadgeTextView badgeTextView, int position);

        boolean showUnAddedChannelBadge(BGABadgeTextView badgeTextView, int position);

        void handleAddedChannelReddot(BGABadgeTextView badgeTextView, int position);

        void handleUnAddedChannelReddot(BGABadgeTextView badgeTextView, int position);

        void OnDragDismiss(BGABadgeTextView badgeTextView, int position);
    }
}
