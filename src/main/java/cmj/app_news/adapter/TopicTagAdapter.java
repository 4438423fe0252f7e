/*
 * Supplies the tag views of a TagFlowLayoutCompact: setTags hands the list to the base adapter,
 * and getView inflates one text view per string.
 */
package cmj.app_news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import java.util.List;

/**
 * The tags of a special topic's head: one per column.
 */
public class TopicTagAdapter extends FlowLayoutCompact.TagAdapter<String> {
    public TopicTagAdapter(Context context) {
        super(context);
    }

    public void setTags(List<String> tags) {
        setData(tags);
    }

    @Override
    public View getView(TagFlowLayoutCompact parent, int position, String item) {
        // Inflated without attaching to the parent, so the flow layout can add the view itself.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.news_layout_topic_tag_item, parent, false);
        view.setText(item);
        return view;
    }
}
