/*
 * Holds a channel's title, icon, jump target and head flag, each behind a plain getter and setter.
 * isshowhead is an int, 0 when unset, like the flag of the same name in GetAdListResult. The
 * title, icon and jumpurl strings stay null until set.
 */
package cmj.baselibrary.data.result;

/**
 * A channel of the square's channel row: a web page, or (jumpurl "{...}") a screen of the app.
 */
public class GetChannelResult {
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
