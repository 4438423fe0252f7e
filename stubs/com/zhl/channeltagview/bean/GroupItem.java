package com.zhl.channeltagview.bean;

import java.util.ArrayList;

/**
 * Stand-in for ChannelTagView's group (not served by any registry): a category of channels not
 * added yet.
 */
public class GroupItem {
    public String category;
    public ArrayList<ChannelItem> channelItems = new ArrayList<>();

    public void addChanelItem(ChannelItem item) {
        channelItems.add(item);
    }
}
