/*
 * Holds the detail of one gold-mall goods. Serializable lets it go whole into an Intent or Bundle.
 * Every declared field type allows that: String, int, BigDecimal and List of String. The List must
 * still be a serializable implementation such as ArrayList at run time.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A gold-mall goods: name, pictures, rules, HTML detail, price in gold (and cash, groupprice, unless
 * buytype is 0) and whether it is mailed (receivetype).
 */
public class GetGoldMallDetailResult implements Serializable {
    private String name;
    private String detail;
    private String purchaseinfo;
    /**
     * Picture urls of the goods; null until set, so check before iterating.
     */
    private List<String> detailimg;
    private int goldprice;
    private BigDecimal groupprice;
    private int buytype;
    /**
     * An int that reads 0 when never set; its meaning is given in the class note.
     */
    private int receivetype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPurchaseinfo() {
        return purchaseinfo;
    }

    public void setPurchaseinfo(String purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
    }

    public List<String> getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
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

    public int getReceivetype() {
        return receivetype;
    }

    public void setReceivetype(int receivetype) {
        this.receivetype = receivetype;
    }
}
