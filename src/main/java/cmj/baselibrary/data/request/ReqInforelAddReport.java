/*
 * Public fields carry a user's report on an entry, with no getters or setters. reasontype holds
 * the reason as a number.
 */
package cmj.baselibrary.data.request;

/**
 * A complaint about a classified entry: its reason (1-6), other reasons as text and the names of
 * the uploaded pictures, comma-joined.
 */
public class ReqInforelAddReport {
    public int userid;
    public int infoid;
    public int reasontype;
    public String notes;
    public String imgs;
}
