/*
 * Binds live-stream list rows: the banner image, the title, and a state icon with the online
 * count.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveListAdapter extends BaseQuickAdapter<GetLiveListResult, BaseViewHolder> {


    public LiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public LiveListAdapter() {
        this(R.layout.news_layout_live_list_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetLiveListResult item) {
        // The gray background is set on the same image view the banner loads into.
        ImageLoader.loadImage(mContext, item.getBannerimg(), helper.getView(R.id.mLiveImageView), ImageLoader.ImageScaleType.XINWENDATU);

        helper.setText(R.id.mLiveTitleTV, item.getTitle());
        helper.setBackgroundColor(R.id.mLiveImageView, mContext.getResources().getColor(R.color.base_title_lightGray));
        // State 0 shows the start icon and hides the count. States 1 and 2 show the in-progress or
        // ended icon plus "N人在线", for example 35 gives "35人在线". Any other state changes neither
        // the icon nor the count's visibility.
        if (item.getLivestate() == 0) {
            helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_kaishi);
            helper.setVisible(R.id.mLivePopleNumTV, false);
        } else if (item.getLivestate() == 1) {
            helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_jinxing);
            helper.setVisible(R.id.mLivePopleNumTV, true);
            helper.setText(R.id.mLivePopleNumTV, String.valueOf(item.getTotalpeople()) + "人在线");
        } else if (item.getLivestate() == 2) {
            helper.setImageResource(R.id.mLiveStateIV, R.drawable.zb_jieshu);
            helper.setVisible(R.id.mLivePopleNumTV, true);
            helper.setText(R.id.mLivePopleNumTV, String.valueOf(item.getTotalpeople()) + "人在线");
        }

    }


}
