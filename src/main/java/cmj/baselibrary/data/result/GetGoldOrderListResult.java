/*
 * One order in the user's order list. It implements MultiItemEntity from the
 * BaseRecyclerViewAdapterHelper library. getItemType hands back statusid, so a multi-type adapter
 * picks the row layout straight from the order's state.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/**
 * A gold-mall order in the user's list; its item type is its state (-4 refunded, -3 shipped, -1
 * cancelled, 0 unpaid, 1 exchanged, 2 to ship, 3 done).
 */
public class GetGoldOrderListResult implements MultiItemEntity {
    private String orderid;
    private String title;
    private String image;
    private int number;
    private int goldprice;
    /**
     * The cash amount as a BigDecimal, kept exact; null until set.
     */
    private BigDecimal orderprice;
    private int buytype;
    private int statusid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public BigDecimal getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(BigDecimal orderprice) {
        this.orderprice = orderprice;
    }

    public int getBuytype() {
        return buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    /**
     * Returns the raw state, negative values included; for example, a refunded order gives -4.
     * Changing statusid changes the row's type too, since there is no separate type field.
     */
    @Override
    public int getItemType() {
        return statusid;
    }
}
