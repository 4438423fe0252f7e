/*
 * Holds an immutable column id and name that can be passed in an Intent or Bundle as a Parcelable.
 */
package cmj.app_news.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A column's id and name, handed to the news list of a column that shows the column of each row.
 */
public class CateType implements Parcelable {
    private final int cateid;
    private final String catename;

    public CateType(int cateid, String catename) {
        this.cateid = cateid;
        this.catename = catename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, int then string, must match the read order in createFromParcel;
        // changing one without the other mixes up the fields.
        dest.writeInt(cateid);
        dest.writeString(catename);
    }

    public static final Creator<CateType> CREATOR = new Creator<CateType>() {
        @Override
        public CateType createFromParcel(Parcel source) {
            return new CateType(source.readInt(), source.readString());
        }

        @Override
        public CateType[] newArray(int size) {
            return new CateType[size];
        }
    };
}
