/*
 * Binds lottery entries to rows showing a title, a rounded image, a used/total counter with a
 * progress bar, and a state block whose icon, colour, label and optional time line depend on the
 * state code. The progress percentage comes from the private divide helper, which rounds through
 * BigDecimal. refreshCountdown lets a caller rewrite only the time lines of attached rows from
 * each item's current time string, without a full rebind.
 */
package cmj.app_square.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class LotteryListAdapter extends BaseQuickAdapter<GetLotteryListResult, BaseViewHolder> {

    public LotteryListAdapter(@Nullable List<GetLotteryListResult> data) {
        super(R.layout.square_layout_lottery_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLotteryListResult item) {
        helper.setText(R.id.layout_lottery_item_title, item.getTitle());
        ImageLoader.loadRoundedImage(mContext, item.getListimg(),helper.getView(R.id.layout_lottery_item_icon), ImageLoader.ImageScaleType.XINWENDATU, 12);

        // Shown as used/total, for example "3/8".
        helper.setText(R.id.layout_lottery_item_progress_tv, item.getUsecount()+"/"+item.getTotalcount());
        
        
        ProgressBar progressBar = helper.getView(R.id.layout_lottery_item_progress);
        // A use count of 0 sets the bar to 0 and skips the division.
        if(item.getUsecount() == 0){
            progressBar.setProgress(0);
        }else{

            // Computes used/total rounded half-up to two places; for example, 1 of 4 gives 0.25
            // and a progress of 25. A total of 0 with a nonzero use count makes BigDecimal.divide
            // throw ArithmeticException.
            double ratio = divide(item.getUsecount(), Double.valueOf(item.getTotalcount()), 2);
            int progress = (int) (ratio*100);
            // A percentage that truncates to 0, such as 1 of 300 giving 0.00, leaves the bar's
            // current value untouched.
            if(progress!=0){
                progressBar.setProgress(progress);
            }
        }
        //活动的状态，0-未开始，1-进行中，2-结束
        if(item.getState() == 2){//已结束
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon03);
            // Ended rows hide the time line entirely and show a single larger label.
            helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "已结束");
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_grey));
            ((TextView) helper.getView(R.id.layout_lottery_item_time_ll_up_tv)).setTextSize(14);

        }else if(item.getState() == 0){
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon02);
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_green));
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "即将开始");
            TextView  stateView = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
            //获取时间
            if(item.getTime() != null){
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, true);
                stateView.setTextSize(12);
                helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
            }else{
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
                stateView.setTextSize(14);
            }
        }
        else{
            helper.setImageResource(R.id.layout_lottery_item_time_icon, R.drawable.yao_icon01);
            helper.setTextColor(R.id.layout_lottery_item_time_ll_up_tv, ContextCompat.getColor(mContext, R.color.square_lottery_state_red));
            helper.setText(R.id.layout_lottery_item_time_ll_up_tv, "进行中");

            TextView  stateView = helper.getView(R.id.layout_lottery_item_time_ll_up_tv);
            //获取时间
            if(item.getTime() != null){
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, true);
                stateView.setTextSize(12);
                helper.setText(R.id.layout_lottery_item_time_ll_down_tv, item.getTime());
            }else{
                helper.setGone(R.id.layout_lottery_item_time_ll_down_tv, false);
                stateView.setTextSize(14);
            }
        }
    

    }
    //刷新时间TextView
    public void refreshCountdown() {
        // Updates the countdown text without going through convert. Only rows where
        // getViewByPosition returns a view and the item has a time are touched.
        for (int i = 0; i < getData().size(); i++) {
            TextView timeView = (TextView) getViewByPosition(i, R.id.layout_lottery_item_time_ll_down_tv);
            if (timeView != null ) {
                // A null time leaves the previous text in place; the time line's visibility is not
                // touched here, so it stays as convert last set it.
                if (getData().get(i).getTime() != null) {
                    timeView.setText(getData().get(i).getTime());
                }
            }

        }
    }

    /**
     * 提供（相对）精确的除法运算。
     * 当发生除不尽的情况时，由scale参数指 定精度,以后的数字四舍五入
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确到小数点以后几位
     * @return 两个参数的商
     */
    private double divide(double v1, double v2, int scale)
    {
        // A negative scale is rejected before any division is done.
        if (scale < 0)
        {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Double.toString builds each BigDecimal from the decimal text, so 0.1 becomes exactly 0.1
        // rather than its binary expansion, and rounding acts on the printed value.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_HALF_UP rounds 0.375 to 0.38 at scale 2, and the result is converted back to
        // double.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
