/*
 * Holds one service's title, icon, jump URL and isshowhead flag, and makes them Parcelable so a
 * service can be handed to another screen. writeToParcel writes the four fields in a fixed order,
 * and CREATOR reads them back in that same order.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service of the square's service grid: a web page with its title and icon.
 */
public class GetServiceListResult implements Parcelable {
    public static final Creator<GetServiceListResult> CREATOR = new Creator<GetServiceListResult>() {
        @Override
        public GetServiceListResult createFromParcel(Parcel in) {
            GetServiceListResult service = new GetServiceListResult();
            // The read order must match writeToParcel: title, icon, jumpurl, then isshowhead.
            // Swapping two string reads would silently swap those values with no error.
            service.title = in.readString();
            service.icon = in.readString();
            service.jumpurl = in.readString();
            service.isshowhead = in.readInt();
            return service;
        }

        @Override
        public GetServiceListResult[] newArray(int size) {
            return new GetServiceListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(jumpurl);
        // isshowhead travels as an int, so any value survives the round trip unchanged.
        dest.writeInt(isshowhead);
    }

    /**
     * The fields come after the Parcelable code, but declaration order has no effect. Only the
     * read and write order matters.
     */
    private String title;
    private String icon;
    private String jumpurl;
    private int isshowhead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }
}
