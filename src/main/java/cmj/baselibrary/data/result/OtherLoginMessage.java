/*
 * Carries a third-party login across Android components as a Parcelable whose fields are fixed at
 * construction and have getters only. writeToParcel and CREATOR must handle the four Strings in
 * the same order, or the values land in the wrong fields.
 */
package cmj.baselibrary.data.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user signed in through another app (QQ, WeChat, Sina): which app, the user's id there, name and
 * icon.
 */
public class OtherLoginMessage implements Parcelable {
    private String app;
    private String openid;
    private String realname;
    private String icon;

    /**
     * The argument order (app, openid, realname, icon) is the same order CREATOR reads them back
     * in.
     */
    public OtherLoginMessage(String app, String openid, String realname, String icon) {
        this.app = app;
        this.openid = openid;
        this.realname = realname;
        this.icon = icon;
    }

    public String getApp() {
        return app;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRealname() {
        return realname;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order app, openid, realname, icon must match the reads below.
        dest.writeString(app);
        dest.writeString(openid);
        dest.writeString(realname);
        dest.writeString(icon);
    }

    public static final Creator<OtherLoginMessage> CREATOR = new Creator<OtherLoginMessage>() {
        @Override
        public OtherLoginMessage createFromParcel(Parcel in) {
            // Java evaluates the arguments from left to right, so the four reads fill app, openid,
            // realname and icon in the order they were written.
            return new OtherLoginMessage(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public OtherLoginMessage[] newArray(int size) {
            return new OtherLoginMessage[size];
        }
    };
}
