package cmj.app_news.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Used for the horizontal list inside special (type 2) news rows.
 */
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
        if (helper.e() == 0) {
            helper.a.setPadding(DensityUtil.dip2px(mContext, 15), 0, DensityUtil.dip2px(mContext, 7), 0);
        } else if (helper.e() == mData.size() - 1) {
            helper.a.setPadding(DensityUtil.dip2px(mContext, 7), 0, DensityUtil.dip2px(mContext, 15), 0);
        } else
            helper.a.setPadding(DensityUtil.dip2px(mContext, 7), 0, DensityUtil.dip2px(mContext, 7), 0);

        ImageLoader.loadImage(mContext, item.breviaryimges, (ImageView) helper.g(R.id.mImageView), ImageLoader.ImageScaleType.ZHUANTI);
        helper.a(R.id.title, item.title);

    }
}
