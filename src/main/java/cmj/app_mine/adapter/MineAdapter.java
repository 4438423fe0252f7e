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
        helper.c(R.id.mMineListIcon, item.getIconId());
        helper.a(R.id.mMIneListTitle, item.getName());

        // A non-empty message replaces the arrow with the message text. getMessage() must not be
        // null.
        if(!item.getMessage().isEmpty() && item.getMessage().length() > 0) {
            helper.c(R.id.mMineListMessage, true);
            helper.c(R.id.mMIneListArrow, false);
            helper.a(R.id.mMineListMessage, item.getMessage());
        } else {
            helper.c(R.id.mMineListMessage, false);
            helper.c(R.id.mMIneListArrow, true);
        }

        // The spacer is turned on for names containing "订单" or "缓存".
        if (item.getName().contains("订单") || item.getName().contains("缓存")) {
            helper.c(R.id.mMineSpace, true);
        }
    }
}
