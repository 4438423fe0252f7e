/*
 * Rebuilds its children from a TagAdapter. notifyDataChanged removes every view, asks the adapter
 * for one view per item and wires up each tap. Selection mode is on by default and toggles the
 * tapped view's selected state before the tag listener runs, so the listener already sees the new
 * state.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flow of tags made by a TagAdapter; notifyDataChanged makes them again from the adapter's items.
 * A tap goes to the tag listener; with selection open it also marks the tag selected or not.
 */
public class TagFlowLayoutCompact extends FlowLayoutCompact {
    private TagAdapter adapter;
    /**
     * Read at tap time, so changing it affects existing tags without a rebuild.
     */
    private boolean openSelected = true;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayoutCompact(Context context) {
        this(context, null);
    }

    public TagFlowLayoutCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOpenSelected(boolean openSelected) {
        this.openSelected = openSelected;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void notifyDataChanged() {
        removeAllViews();
        // With no adapter the layout is only emptied.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Captured per tag, so the listener gets the adapter position the view was made for;
            // after the data changes, notifyDataChanged must run again to keep positions current.
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> {
                if (openSelected) {
                    v.setSelected(!v.isSelected());
                }
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayoutCompact parent);
    }
}
