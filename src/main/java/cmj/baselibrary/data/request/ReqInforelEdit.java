/*
 * Holds an entry's fields for publishing or editing in public fields. Serializable lets one
 * instance go whole into an Intent or Bundle.
 */
package cmj.baselibrary.data.request;

import java.io.Serializable;

/**
 * A classified entry as the user publishes or edits it (id 0 for a new one): class and subclass,
 * area (address), text (title), price, contact phone and the uploaded pictures' URLs, comma-joined.
 * isneedpay is 1 when the entry waits for its publishing fee after the edit.
 */
public class ReqInforelEdit implements Serializable {
    public int id;
    public String userid;
    public int cid;
    public int classid;
    public String title;
    public String address;
    /**
     * The price is kept as a String, so no rounding or number format is applied here.
     */
    public String prices;
    public String phone;
    public String imgs;
    public int isneedpay;
}
