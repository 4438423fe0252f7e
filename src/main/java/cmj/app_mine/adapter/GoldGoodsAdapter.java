/*
 * Binds gold-mall goods rows: a banner-scaled image, the name, and a price in gold coins alone or
 * in gold plus cash, depending on buytype.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoldGoodsAdapter  extends BaseQuickAdapter<GetGoldGoodsListResult, BaseViewHolder> {

    public GoldGoodsAdapter(int layoutResId, @Nullable List<GetGoldGoodsListResult> data) {
        super(layoutResId, data);
    }

    public GoldGoodsAdapter(@Nullable List<GetGoldGoodsListResult> data) {
        super(data);
    }

    public GoldGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoldGoodsListResult item) {
        // Loads the list image with the banner loader and its JIAODIANTU scale type.
        ImageLoader.loadBannerImage(mContext, item.getListimg(), helper.getView(R.id.mImageView), ImageLoader.ImageScaleType.JIAODIANTU);
        helper.setText(R.id.mName, item.getGoodsname());

        // Only buytype 0 is gold-only, for example "100金币". Any other buytype adds the cash part,
        // and getGroupprice() must then be non-null.
        if (item.getBuytype() == 0) {
            helper.setText(R.id.mGoldNum, item.getGoldprice()  + "金币");
        } else {
            // For example, goldprice 100 gives "100金币+￥" followed by PriceUtils' formatting of
            // groupprice.
            helper.setText(R.id.mGoldNum, item.getGoldprice()  + "金币+￥" + PriceUtils.format(item.getGroupprice().floatValue()));
        }

    }
}
