/*
 * Binds saved news entries to rows and can switch every row into an edit mode that reveals a
 * selection view. convert reads editMode on each bind, so setEditMode stores the flag and then
 * redraws all rows to apply it, and getEditMode reports the current state. The type line joins the
 * formatted add time with a label that getTypeLabel picks from the content type code.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsCollectAdapter extends BaseQuickAdapter<GetNewsCollectResult, BaseViewHolder> {

    private boolean editMode = false;

    public NewsCollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public NewsCollectAdapter(int layoutResId, @Nullable List<GetNewsCollectResult> data) {
        super(layoutResId, data);
    }

    public NewsCollectAdapter(@Nullable List<GetNewsCollectResult> data) {
        super(data);
    }

    public NewsCollectAdapter() {
        this(R.layout.mine_layout_news_collect_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetNewsCollectResult item) {
        ImageLoader.loadRoundedImage(mContext, item.getListimg(), helper.getView(R.id.image), ImageLoader.ImageScaleType.XINWENLIEBIAO, 6);
        helper.setText(R.id.title, item.getConntitle());
        // For example, type 6 gives the time followed by " | 图集", and an unlisted type gives the
        // time alone.
        helper.setText(R.id.type, DateUtils.formatTime(item.getAddtime()) + getTypeLabel(item.getConnecttype()));
        // The count view is hidden but keeps its space in the layout.
        helper.setVisible(R.id.num, false);
        helper.setGone(R.id.mSelect, editMode);
    }

    /**
     * Turning edit mode on or off redraws the rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean getEditMode() {
        return editMode;
    }

    private String getTypeLabel(int type) {
        switch (type) {
            case 0:
                return " | 新闻";
            case 17:
                return " | 政务咨询";
            case 18:
                return " | 政务问答";
            case 6:
                return " | 图集";
            default:
        }
        return "";
    }

}
