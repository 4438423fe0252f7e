/*
 * Describes an institution the user follows, together with a list of its recent news items. The
 * outer bean holds the institution's fields and dot mode, and the nested MessagesinfoBean holds
 * each item's title and time as strings.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * An institution the user subscribed to, with its latest news; isShowDot 0 shows the unread dot by time, 1 never, 2 always.
 */
public class GetGovernInsUserListResult {
    private int agid;
    private String name;
    private String icon;
    private int ordernum;
    /**
     * Only the values 0, 1 and 2 carry a meaning. Because the int default is 0, an unset value
     * reads as the time-based mode.
     */
    private int isShowDot;
    /**
     * setMessagesinfo stores the given list itself, not a copy, and getMessagesinfo returns that
     * same list, so edits through either reach this object. It is null until set.
     */
    private List<MessagesinfoBean> messagesinfo;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsShowDot() {
        return isShowDot;
    }

    public void setIsShowDot(int isShowDot) {
        this.isShowDot = isShowDot;
    }

    public List<MessagesinfoBean> getMessagesinfo() {
        return messagesinfo;
    }

    public void setMessagesinfo(List<MessagesinfoBean> messagesinfo) {
        this.messagesinfo = messagesinfo;
    }

    /** A piece of news of the institution. */
    public static class MessagesinfoBean {
        private String title;
        private String times;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
