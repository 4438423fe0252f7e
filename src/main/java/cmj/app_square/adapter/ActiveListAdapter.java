/*
 * Binds each activity record to a list row showing a rounded cover image, the name, the state text
 * framed by dots, and a start–end date range. The no-argument constructor fixes the row layout,
 * and the other constructor takes any layout that has the same view ids.
 */
package cmj.app_square.adapter;


import cmj.app_square.R;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActiveListAdapter extends BaseQuickAdapter<GetActiveResult, BaseViewHolder> {

    public ActiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ActiveListAdapter() {
        this(R.layout.square_layout_active_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActiveResult item) {
        //装载数据
        ImageLoader.loadRoundedImage(mContext, item.getImg(), helper.getView(R.id.mLiveImageView), ImageLoader.ImageScaleType.XINWENDATU, 6);
        helper.setText(R.id.mNameTV, item.getName());

        //设置活动状态
        StringBuilder sbState = new StringBuilder();
        // The state is shown as received, wrapped in middle dots, so a state "进行中" becomes
        // "·进行中·".
        sbState.append("·").append(item.getActivestate()).append("·");
        helper.setText(R.id.mStateIV,sbState.toString());

        //设置活动时间
        StringBuilder stringBuilder = new StringBuilder();
        // Both ends use the same pattern, giving text of the form 活动时间: start-end, with each date
        // written as yyyy.MM.dd.
        stringBuilder.append("活动时间: ").
                append(DateUtils.formatDate(item.getBegintime(), "yyyy.MM.dd")).append("-").
                append(DateUtils.formatDate(item.getEndtime(), "yyyy.MM.dd"));

        helper.setText(R.id.mTimeTV, stringBuilder.toString());

    }
}
