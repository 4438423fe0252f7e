/*
 * Supplies the views for a tag flow layout of hot search words. getView inflates a new item layout
 * for every position, reusing no views, and writes the word's name into its text view.
 */
package cmj.app_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

public class HotWordTagAdapter extends FlowLayoutCompact.TagAdapter<GetSearchHotWordResult> {
    public HotWordTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(TagFlowLayoutCompact parent, int position, GetSearchHotWordResult item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_layout_flow_hot_word_item, parent, false);
        TextView tv = view.findViewById(R.id.layout_pick_item);
        // A null or empty name is written as an empty string, so the tag still appears but shows
        // no text.
        tv.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
        return view;
    }
}
