/*
 * Public String fields; each time is sent as whatever text the caller puts in.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for a user's unread counts since the times the user last read each kind.
 */
public class ReqGetUserNoticeNum {
    public String userid;
    public String commentlasttime;
    public String notifylasttime;
    public String supportlasttime;
}
