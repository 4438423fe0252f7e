/*
 * Holds three int counts and one string behind plain accessors. The counts default to 0, so an
 * unset count reads as none.
 */
package cmj.baselibrary.data.result;

/**
 * A user's unread counts, and the contact phone.
 */
public class GetUserNoticeNumResult {
    private int newnotify;
    private int newaboutmycmt;
    private int newaboutmysupt;
    /**
     * contactus is a string, so whatever number format it arrives in is kept as is, with no
     * parsing.
     */
    private String contactus;

    public int getNewnotify() {
        return newnotify;
    }

    public void setNewnotify(int newnotify) {
        this.newnotify = newnotify;
    }

    public int getNewaboutmycmt() {
        return newaboutmycmt;
    }

    public void setNewaboutmycmt(int newaboutmycmt) {
        this.newaboutmycmt = newaboutmycmt;
    }

    public int getNewaboutmysupt() {
        return newaboutmysupt;
    }

    public void setNewaboutmysupt(int newaboutmysupt) {
        this.newaboutmysupt = newaboutmysupt;
    }

    public String getContactus() {
        return contactus;
    }

    public void setContactus(String contactus) {
        this.contactus = contactus;
    }
}
