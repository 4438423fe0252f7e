/*
 * Builds one tag view for each search hot word in a flow layout.
 */
package cmj.app_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

public class HotWordAdapter extends FlowLayoutCompact.TagAdapter<GetReportSearchHotWordResult> {

    public HotWordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(TagFlowLayoutCompact parent, int position, GetReportSearchHotWordResult item) {
        // A new view is inflated on every call. attachToRoot is false because the flow layout adds
        // the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_layout_flow_hot_word_item, parent, false);
        TextView itemTv = view.findViewById(R.id.layout_pick_item);
        // A null or empty searchkey shows as an empty tag, not as the text "null".
        itemTv.setText(!TextUtils.isEmpty(item.getSearchkey()) ? item.getSearchkey() : "");
        return view;
    }
}
