/*
 * Holds one delivery address and can be packed into an Android Parcel to go between screens.
 * writeToParcel writes the eight fields in a fixed order. CREATOR reads them back in the same
 * order into a fresh object made by the no-arg constructor, so the two must stay in step.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user: receiver, phone, province, city, county, street, and whether it
 * is the default one (isdefault 1).
 */
public class GetAddressDetailsResult implements Parcelable {
    private int addressid;
    private String receivename;
    private String mobilephone;
    private String province;
    private String city;
    private String county;
    private String address;
    private int isdefault;

    /**
     * Used by CREATOR, which then fills the private fields directly.
     */
    public GetAddressDetailsResult() {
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

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: an int id, six strings, then an int flag. Adding a field
        // means writing and reading it at the same position in both places, or every later field
        // shifts. For example, a new string written after addressid would be read back as
        // receivename.
        dest.writeInt(addressid);
        dest.writeString(receivename);
        dest.writeString(mobilephone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeInt(isdefault);
    }

    public static final Creator<GetAddressDetailsResult> CREATOR = new Creator<GetAddressDetailsResult>() {
        @Override
        public GetAddressDetailsResult createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel wrote. writeString and readString carry
            // null through, so unset strings come back null.
            GetAddressDetailsResult result = new GetAddressDetailsResult();
            result.addressid = in.readInt();
            result.receivename = in.readString();
            result.mobilephone = in.readString();
            result.province = in.readString();
            result.city = in.readString();
            result.county = in.readString();
            result.address = in.readString();
            result.isdefault = in.readInt();
            return result;
        }

        @Override
        public GetAddressDetailsResult[] newArray(int size) {
            // Gives an empty array of the given size, used when a list of addresses is
            // unparcelled.
            return new GetAddressDetailsResult[size];
        }
    };
}
