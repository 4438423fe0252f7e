/*
 * Binds each atlas list entry into a RecyclerView row through BaseQuickAdapter. For each entry,
 * convert loads the cover image with rounded corners and fills in the picture count, title,
 * formatted creation time and click count. The no-argument constructor supplies the default row
 * layout, and the other constructor accepts any layout that has the same view ids.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AltasListAdapter extends BaseQuickAdapter<GetAltasListResult, BaseViewHolder> {
    public AltasListAdapter() {
        this(R.layout.news_layout_altas_list_item);
    }

    public AltasListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAltasListResult item) {
        ImageLoader.loadRoundedImage(mContext, item.getListimg(), helper.getView(R.id.mAltasImageView), ImageLoader.ImageScaleType.TUJI, 6);
        helper.setText(R.id.mAltasImageNum, item.getImgcount() + "图");
        helper.setText(R.id.mAltasTitleTV, item.getTitle());
        helper.setText(R.id.mAltasTimeTV, DateUtils.formatTime(item.getCreatetime()));
        helper.setText(R.id.mAltasScanTV, String.valueOf(item.getClicknum()));
    }
}
