/*
 * Callback that gives a list new data, typed only as Object, so the receiver must cast it itself.
 */
package cmj.app_mine.address;

/**
 * An area list that takes new items (the cities of another province, the areas of another city).
 */
public interface OnAreaUpdateListener {
    void onUpdate(Object data);
}
