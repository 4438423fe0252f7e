/*
 * One goods of the gold-mall list: id, name, list image, a gold price as an int, a cash price as a
 * BigDecimal, and buytype. BigDecimal keeps the cash exact, so 0.10 stays 0.10 instead of becoming
 * a nearby binary double.
 */
package cmj.baselibrary.data.result;

import java.math.BigDecimal;

/**
 * A goods of the gold mall: gold price, and the cash part (groupprice) unless buytype is 0 (gold only).
 */
public class GetGoldGoodsListResult {
    private String goodsid;
    private String goodsname;
    private String listimg;
    private int goldprice;
    /**
     * Null when never set, so guard before calling compareTo or toPlainString on it.
     */
    private BigDecimal groupprice;
    private int buytype;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public void setGoldprice(int goldprice) {
        this.goldprice = goldprice;
    }

    public BigDecimal getGroupprice() {
        return groupprice;
    }

    public void setGroupprice(BigDecimal groupprice) {
        this.groupprice = groupprice;
    }

    public int getBuytype() {
        return buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }
}
