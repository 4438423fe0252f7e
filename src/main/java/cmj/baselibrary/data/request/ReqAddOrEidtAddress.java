/*
 * Mutable bean with a plain getter and setter per field; no value is checked or normalised here,
 * so the caller supplies the whole address.
 */
package cmj.baselibrary.data.request;

/**
 * A new address of the user, or a change to one of his (addressid).
 */
public class ReqAddOrEidtAddress {
    private String userid;
    /**
     * This is an int, so it reads 0 until set, unlike the String fields, which start null.
     */
    private int addressid;
    private String receivename;
    /**
     * The phone is kept as text, so leading zeros or a plus sign are preserved.
     */
    private String mobilephone;
    /**
     * The address is split into province, city and county, and the rest of it goes in address.
     */
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * The default flag is an int rather than a boolean, and it reads 0 until set.
     */
    private int isdefault;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
