/*
 * Carries one string, keyworld, and makes it Parcelable so it can pass between Android components.
 * writeToParcel and CREATOR must keep the same single-string layout.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word that completes what the user typed in the news search.
 */
public class GetNewsAutoComplete implements Parcelable {
    public static final Creator<GetNewsAutoComplete> CREATOR = new Creator<GetNewsAutoComplete>() {
        @Override
        public GetNewsAutoComplete createFromParcel(Parcel in) {
            GetNewsAutoComplete item = new GetNewsAutoComplete();
            // Reads exactly the one string that writeToParcel wrote. A new field must be written
            // and read in the same order in both places.
            item.keyworld = in.readString();
            return item;
        }

        @Override
        public GetNewsAutoComplete[] newArray(int size) {
            return new GetNewsAutoComplete[size];
        }
    };
    private String keyworld;

    public String getKeyworld() {
        return keyworld;
    }

    public void setKeyworld(String keyworld) {
        this.keyworld = keyworld;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyworld);
    }
}
