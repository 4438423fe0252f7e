package com.zhl.channeltagview.bean;

/**
 * Stand-in for ChannelTagView's channel (not served by any registry; the app used a fork that also
 * carries a column's contenttype, guidetype and son): one tag of the editor.
 */
public class ChannelItem {
    public int id;
    public String category;
    public String title;
    public int contenttype;
    public int guidetype;
    public int son;
}
