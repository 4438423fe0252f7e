/*
 * Shared helper that the row adapters call from convert, so every follow button gets the same
 * text, background and click wiring.
 */
package cmj.app_government.adapter;

import android.widget.TextView;

import cmj.app_government.R;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The follow button of the institution and information rows: its word and colour show whether the
 * user follows, and a tap goes to the adapter's child-click listener.
 */
class FollowButton {
    static void bind(BaseViewHolder helper, int viewId, boolean followed) {
        TextView button = helper.getView(viewId);
        button.setText(followed ? R.string.government_followed : R.string.government_follow);
        button.setBackgroundResource(followed ? R.drawable.government_followed_bg : R.drawable.government_follow_bg);
        // Registering the id as a child click view is what lets the owning adapter's item-child
        // click listener receive the tap.
        helper.addOnClickListener(viewId);
    }
}
