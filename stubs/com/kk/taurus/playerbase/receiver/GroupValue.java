package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PlayerBase's GroupValue (a video renderer, not rebuilt here): the values the
 * receivers of a group share.
 */
public class GroupValue {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        // This stub tells no listener, unlike PlayerBase, which notifies value observers on each
        // put.
        values.put(key, value);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
    }
}
