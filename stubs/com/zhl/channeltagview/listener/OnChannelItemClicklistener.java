package com.zhl.channeltagview.listener;

import android.view.View;

/**
 * Stand-in for ChannelTagView's click listener (not served by any registry).
 */
public interface OnChannelItemClicklistener {
    void onAddedChannelItemClick(View view, int position);

    void onUnAddedChannelItemClick(View view, int position);

    void onItemDrawableClickListener(View view, int position);
}
