/*
 * Binds each lottery winner to a row: circular avatar, name, masked winning number, prize tier
 * name and formatted winning time. formatWinnerNumber and winnerTypeName turn the raw number and
 * tier code into display text.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;

import cmj.app_square.R;
import cmj.app_square.util.DateFormatter;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WinLotteryAdapter extends BaseQuickAdapter<GetWinLotteryListResult,BaseViewHolder> {

    public WinLotteryAdapter(@Nullable List<GetWinLotteryListResult> data) {
        super(R.layout.square_layout_win_lottery_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final  GetWinLotteryListResult item) {

        ImageLoader.loadCircleImage(mContext,item.getUserheadimg(),helper.getView(R.id.win_lottery_item_icon),ImageLoader.ImageScaleType.USER_HEAD);
        helper.setText(R.id.win_lottery_item_name,item.getUsername());
        helper.setText(R.id.win_lottery_item_num,formatWinnerNumber(item.getWinnernumber()));
        helper.setText(R.id.win_lottery_item_type,winnerTypeName(item.getWinnertype()));
        helper.setText(R.id.win_lottery_item_time, DateFormatter.format(item.getWinningtime(),false));
    }

    /**
     * Numbers of 5 or more characters keep the first two characters and the last one, with ***
     * between, so "1234567" becomes "12***7". Shorter numbers are shown whole, and a null number
     * throws on length().
     */
    private String formatWinnerNumber(String number) {
       StringBuilder builder=new StringBuilder();
        builder.append("中奖编号：");
        if (number.length()>=5){
            builder.append(number.substring(0, 2) + "***" + number.substring(number.length() - 1));
        }else {
            builder.append(number);
        }
        return builder.toString();
    }
    //winnertype 1,2,3 对应 一等奖，二等奖，三等奖
    private String winnerTypeName(int winnertype){
        // Codes outside 1 to 3 keep this default and show as their digits; e.g. 4 shows as "4".
        String name=""+winnertype;
        switch (winnertype){
            case 1:
                name="一等奖";
                break;
            case 2:
                name="二等奖";
                break;
            case 3:
                name="三等奖";
                break;

        }
        return name;
    }

}
