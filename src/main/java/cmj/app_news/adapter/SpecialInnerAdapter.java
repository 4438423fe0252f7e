/*
 * Fills the horizontal list inside a special-topic row with news cards, each with an image and a
 * title.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SpecialInnerAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {


    public SpecialInnerAdapter() {
        this(R.layout.news_layout_news_special_inner_item);
    }


    public SpecialInnerAdapter(int layoutResId, @Nullable List<GetNewsListResult> data) {
        super(layoutResId, data);
    }

    public SpecialInnerAdapter(@Nullable List<GetNewsListResult> data) {
        super(data);
    }

    public SpecialInnerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        //调节边距
        if (helper.getLayoutPosition() == 0) {
            helper.itemView.setPadding(DensityUtil.dp2px(mContext, 15), 0, DensityUtil.dp2px(mContext, 7), 0);
        } else if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.itemView.setPadding(DensityUtil.dp2px(mContext, 7), 0, DensityUtil.dp2px(mContext, 15), 0);
        } else
            helper.itemView.setPadding(DensityUtil.dp2px(mContext, 7), 0, DensityUtil.dp2px(mContext, 7), 0);

        // Uses the topic-card scale type, separate from the scale types the main feed uses.
        ImageLoader.loadImage(mContext, item.breviaryimges, helper.getView(R.id.mImageView), ImageLoader.ImageScaleType.ZHUANTI);
        helper.setText(R.id.title, item.title);

    }
}
