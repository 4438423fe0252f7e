/*
 * Exposes every field publicly with no accessors, so callers read and write the entry and its
 * publisher's data directly.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * A classified entry with its publisher (userid, headimg, locke and applytime, when he first
 * published).
 */
public class GetInforelDetailsResult {
    public int id;
    public int userid;
    public String headimg;
    public String locke;
    public String applytime;
    public int cid;
    public int classid;
    public String cname;
    public String title;
    public String address;
    public String prices;
    public String phone;
    public String addtime;
    /**
     * imgs is a list here and stays null until assigned.
     */
    public List<String> imgs;
}
