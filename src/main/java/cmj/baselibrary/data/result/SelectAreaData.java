/*
 * Passes a chosen province, city and county between screens as a Parcelable. The protected
 * constructor reads the parcel in the same order writeToParcel writes it, and that order must stay
 * the same on both sides.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked area: province, city and county (area) names.
 */
public class SelectAreaData implements Parcelable {
    private String province;
    private String city;
    private String county;

    /**
     * Leaves all three names null until the setters fill them.
     */
    public SelectAreaData() {
    }

    /**
     * Reads province, city and county in the order writeToParcel writes them; changing one side
     * alone would swap the values.
     */
    protected SelectAreaData(Parcel in) {
        province = in.readString();
        city = in.readString();
        county = in.readString();
    }

    /**
     * Android finds this public static CREATOR field when it rebuilds the object from a parcel.
     */
    public static final Creator<SelectAreaData> CREATOR = new Creator<SelectAreaData>() {
        @Override
        public SelectAreaData createFromParcel(Parcel in) {
            return new SelectAreaData(in);
        }

        @Override
        public SelectAreaData[] newArray(int size) {
            return new SelectAreaData[size];
        }
    };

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

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only Strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the constructor above.
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
    }
}
