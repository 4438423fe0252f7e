/*
 * Binds the user's won prizes to rows showing the prize name, the consumption code, the validity
 * date, a prize icon and a state badge. The icon and badge come from two flags. An isWinissue of 0
 * picks one icon and badge pair; otherwise an isIsouttime of 1 picks the expired pair, and any
 * other value shows the plain icon with the badge hidden.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cmj.app_square.R;
import cmj.app_square.util.DateFormatter;
import cmj.baselibrary.data.result.GetMineLotteryListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineLotteryListAdapter extends BaseQuickAdapter<GetMineLotteryListResult, BaseViewHolder> {


    public MineLotteryListAdapter(@Nullable List<GetMineLotteryListResult> data) {
        super(R.layout.square_layout_mine_lottery_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMineLotteryListResult item) {
        helper.setText(R.id.mine_lottery_item_name, item.getAwardname());
        helper.setText(R.id.mine_lottery_item_number, "消费码："+item.getWinnernumber());
        helper.setText(R.id.mine_lottery_item_time, "有效期至："+DateFormatter.format(item.getValidperiod(),true));
        // The badge is made visible in each branch that sets an image on it, because rows are
        // reused and the last branch hides it.
        if(item.isWinissue() == 0 ){
            helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext,R.drawable.yao_jiangpin02));
            helper.setVisible(R.id.mine_lottery_item_state,true);
            helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin04));
        }else{
            // Only the value 1 counts as expired; every other value falls to the unexpired branch.
            if(item.isIsouttime() == 1){//过期了
                helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext,R.drawable.yao_jiangpin03));
                helper.setVisible(R.id.mine_lottery_item_state,true);
                helper.setImageDrawable(R.id.mine_lottery_item_state, ContextCompat.getDrawable(mContext, R.drawable.yao_jiangpin05));

            }else{//没过期的不显示
                helper.setImageDrawable(R.id.mine_lottery_item_icon, ContextCompat.getDrawable(mContext,R.drawable.yao_jiangpin01));
                helper.setVisible(R.id.mine_lottery_item_state,false);
            }
        }


    }
}
