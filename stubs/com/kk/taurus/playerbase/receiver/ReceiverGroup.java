package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for PlayerBase's ReceiverGroup (a video renderer, not rebuilt here): the covers of a
 * player by key, and the values they share.
 */
public class ReceiverGroup {
    private final GroupValue groupValue = new GroupValue();
    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public void addReceiver(String key, IReceiver receiver) {
        receivers.put(key, receiver);
    }

    public void removeReceiver(String key) {
        receivers.remove(key);
    }

    /** Each receiver, in the order they were added (the player lays the covers over its picture so). */
    public void forEach(OnLoopListener listener) {
        for (IReceiver receiver : new ArrayList<>(receivers.values())) {
            listener.onEach(receiver);
        }
    }

    public interface OnLoopListener {
        void onEach(IReceiver receiver);
    }
}
