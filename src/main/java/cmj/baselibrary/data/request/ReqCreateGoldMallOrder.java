/*
 * Mutable bean with a plain getter and setter per field; it carries the buyer, the goods, the pay
 * channel and the mailing address, and nothing is checked.
 */
package cmj.baselibrary.data.request;

/**
 * A new gold-mall order: the goods, how the cash part is paid and where it is mailed.
 */
public class ReqCreateGoldMallOrder {
    private String userid;
    private String goodsid;
    /**
     * Compare PayUtils.pay, where the paycode "appalipay" selects Alipay and any other value
     * selects WeChat.
     */
    private String paycode;
    /**
     * The name and mobile belong to the recipient and are kept as text.
     */
    private String name;
    private String mobile;
    /**
     * This field holds the province; its getter and setter use the same name, provide.
     */
    private String provide;
    private String city;
    /**
     * area holds the part below city, and address holds the rest.
     */
    private String area;
    private String address;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
