package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): an item that says
 * which row layout it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
