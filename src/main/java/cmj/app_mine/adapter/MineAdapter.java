/*
 * Binds the profile menu rows: an icon and a title, then either a message text such as a cache
 * size or an arrow, plus a spacer shown only above some rows.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;

import cmj.app_mine.R;
import cmj.app_mine.data.MineData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineData, BaseViewHolder> {

    public MineAdapter(int layoutResId, @Nullable List<MineData> data) {
        super(layoutResId, data);
    }

    public MineAdapter(@Nullable List<MineData> data) {
        super(data);
    }

    public MineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineData item) {
        helper.setImageResource(R.id.mMineListIcon, item.getIconId());
        helper.setText(R.id.mMIneListTitle, item.getName());

        // A non-empty message shows the text in place of the arrow, for example "0KB" on the cache
        // row; an empty message shows the arrow. getMessage() must not return null.
        if(!item.getMessage().isEmpty() && item.getMessage().length() > 0) {
            helper.setVisible(R.id.mMineListMessage, true);
            helper.setVisible(R.id.mMIneListArrow, false);
            helper.setText(R.id.mMineListMessage, item.getMessage());
        } else {
            helper.setVisible(R.id.mMineListMessage, false);
            helper.setVisible(R.id.mMIneListArrow, true);
        }

        // The spacer is turned on for names containing "订单" or "缓存", and off for the others.
        if (item.getName().contains("订单") || item.getName().contains("缓存")) {
            helper.setVisible(R.id.mMineSpace, true);
        } else {
            helper.setGone(R.id.mMineSpace, false);
        }
    }
}
