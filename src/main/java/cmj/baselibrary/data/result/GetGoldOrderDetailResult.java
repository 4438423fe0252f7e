/*
 * Holds one gold-mall order for the detail view: goods id, title and image, count, gold and cash
 * prices, order and pay times, payment fields, the pay deadline, state, buy type, coupon fields
 * and the receiver's name, address and phone. All times are strings and are not parsed here.
 * Serializable lets the whole order go into an Intent or Bundle, and each field type is itself
 * serializable.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A gold-mall order: the goods, prices in gold and cash, state (0 unpaid, 1 exchanged, -1 cancelled), the
 * hours left to pay, payment, the coupon of a gold-only order (sn, isuse) and the receiver.
 */
public class GetGoldOrderDetailResult implements Serializable {
    private String orderid;
    private String goodsid;
    private String title;
    private String image;
    /**
     * The count of goods in the order, 0 when never set.
     */
    private int number;
    private int goldprice;
    /**
     * BigDecimal keeps the cash amount exact, so 19.90 stays 19.90 rather than becoming a nearby
     * double. It is null until set.
     */
    private BigDecimal orderprice;
    private String ordertime;
    private String paytime;
    /**
     * Two payment strings kept as given; nothing in this class reads them.
     */
    private String paycode;
    private String paybookid;
    /**
     * An int that reads 0 when never set, which cannot be told apart from having no time left.
     */
    private int limitpaytime;
    private int statusid;
    private int buytype;
    private int isuse;
    /**
     * Stays null until set, so check it before showing it.
     */
    private String sn;
    private String receivename;
    private String receiveaddress;
    /**
     * The receiver fields are plain strings, null until set.
     */
    private String receivemobile;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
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

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getPaybookid() {
        return paybookid;
    }

    public void setPaybookid(String paybookid) {
        this.paybookid = paybookid;
    }

    public int getLimitpaytime() {
        return limitpaytime;
    }

    public void setLimitpaytime(int limitpaytime) {
        this.limitpaytime = limitpaytime;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public int getBuytype() {
        return buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public void setReceivemobile(String receivemobile) {
        this.receivemobile = receivemobile;
    }
}
