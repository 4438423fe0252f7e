/*
 * Binds gold-mall order rows of several types. The item's type chooses both the row layout and the
 * status text, so the same type value has to be registered in the constructor and handled in
 * convert. Every row shows the order id, the image, the title with its quantity, and a total whose
 * part from "￥" onward is coloured red.
 */
package cmj.app_mine.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class GoldOrderAdapter extends BaseMultiItemQuickAdapter<GetGoldOrderListResult, BaseViewHolder> {

    public GoldOrderAdapter(@Nullable List<GetGoldOrderListResult> data) {
        super(data);
        //不同的viewType绑定相同的layout
        addItemType(-4, R.layout.mine_layout_order_del_item);
        addItemType(-3, R.layout.mine_layout_order_back_item);
        addItemType(-1, R.layout.mine_layout_order_del_item);
        addItemType(0, R.layout.mine_layout_order_no_pay_item);
        addItemType(1, R.layout.mine_layout_order_del_item);
        addItemType(2, R.layout.mine_layout_order_done_item);
        addItemType(3, R.layout.mine_layout_order_done_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoldOrderListResult item) {
        helper.setText(R.id.item_order_number, "订单编号：" + item.getOrderid());
        ImageLoader.loadImage(mContext, item.getImage(), helper.getView(R.id.item_order_icon), ImageLoader.ImageScaleType.XINWENLIEBIAO);
        // For example, title "Cup" with number 2 shows "Cup*2".
        helper.setText(R.id.item_order_goods_name, item.getTitle() + "*" + item.getNumber());

        String text;
        if (item.getBuytype() == 0) {
            // For example, number 2 with goldprice 300 gives "共2件商品   合计：￥300金币".
            text = "共" + item.getNumber()  + "件商品   合计：￥" + item.getGoldprice() + "金币";
        } else {
            // The cash part is cut, not rounded, to two decimals: an orderprice of 12.349 shows
            // "12.34元".
            text = "共" + item.getNumber() + "件商品   合计：￥" + item.getGoldprice() + "金币+" + item.getOrderprice().setScale(2, BigDecimal.ROUND_DOWN) + "元";
        }

        // Both branches contain "￥", so the index is never -1 and the span runs from that sign to
        // the end of the text.
        int indexOf = text.indexOf("￥");
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F95F5F")), indexOf, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.item_order_goods_num_price, spannableString);

        // These three child clicks are registered for every row type.
        helper.addOnClickListener(R.id.item_order_back_btn); // 退单
        helper.addOnClickListener(R.id.item_order_no_pay_del); // 取消订单
        helper.addOnClickListener(R.id.item_order_del_btn); // 删除订单

        switch (helper.getItemViewType()) {
            case -4:
                helper.setText(R.id.item_order_state, "已退款");
                break;
            case -3:
                helper.setText(R.id.item_order_state, "已发货");
                break;
            case -1:
                helper.setText(R.id.item_order_state, "已取消");
                break;
            case 0:
                helper.setText(R.id.item_order_state, "待支付");
                break;
            case 1:
                helper.setText(R.id.item_order_state, "兑换成功");
                break;
            case 2:
                helper.setText(R.id.item_order_state, "待发货");
                // Only type 2 rows also report clicks on the done-row back and tip buttons.
                helper.addOnClickListener(R.id.item_order_done_back_btn);
                helper.addOnClickListener(R.id.item_order_done_tip_btn);
                break;
            case 3:
                helper.setText(R.id.item_order_state, "已完成");
                break;
        }
    }
}
