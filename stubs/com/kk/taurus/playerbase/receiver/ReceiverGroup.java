package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PlayerBase's ReceiverGroup (a video renderer, not rebuilt here): the covers of a
 * player by key, and the values they share.
 */
public class ReceiverGroup {
    private final GroupValue groupValue = new GroupValue();
    private final Map<String, Object> receivers = new HashMap<>();

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public void removeReceiver(String key) {
        receivers.remove(key);
    }
}
