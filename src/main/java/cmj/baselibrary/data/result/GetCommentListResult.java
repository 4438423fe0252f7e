/*
 * Holds one comment and, in the hd fields, the comment it answers, all as strings, plus a like
 * count and a liked flag. The like accessors carry @JSONField names so the JSON keys support and
 * issupport each land on the right field despite the shared method names.
 */
package cmj.baselibrary.data.result;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A comment: its author, text and time, the comment it replies to (hd*), its like count (support)
 * and whether the user liked it (issupport).
 */
public class GetCommentListResult {
    private String commentid;
    private String userid;
    private String userlocke;
    private String headimg;
    private String bodys;
    private String addtime;
    /**
     * The hd fields describe the answered comment. They stay null when never set, so check them
     * for null before showing a quoted reply.
     */
    private String hduserid;
    private String hdcommentid;
    private String hdheadimg;
    private String hdbodys;
    private String hdlocke;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getHduserid() {
        return hduserid;
    }

    public void setHduserid(String hduserid) {
        this.hduserid = hduserid;
    }

    public String getHdcommentid() {
        return hdcommentid;
    }

    public void setHdcommentid(String hdcommentid) {
        this.hdcommentid = hdcommentid;
    }

    public String getHdheadimg() {
        return hdheadimg;
    }

    public void setHdheadimg(String hdheadimg) {
        this.hdheadimg = hdheadimg;
    }

    public String getHdbodys() {
        return hdbodys;
    }

    public void setHdbodys(String hdbodys) {
        this.hdbodys = hdbodys;
    }

    public String getHdlocke() {
        return hdlocke;
    }

    public void setHdlocke(String hdlocke) {
        this.hdlocke = hdlocke;
    }

    private int support;
    private boolean issupport;

    /**
     * The count and the flag differ in type: support is an int, issupport a boolean.
     */
    @JSONField(name = "support")
    public int getSupport() {
        return support;
    }

    @JSONField(name = "support")
    public void setSupport(int support) {
        this.support = support;
    }

    /**
     * The getter is isSupport, not getIssupport, so by bean naming its property would be support,
     * the same as the count's. This annotation pins it to the issupport key.
     */
    @JSONField(name = "issupport")
    public boolean isSupport() {
        return issupport;
    }

    /**
     * Same method name as the int setter above. Java tells the two apart by parameter type, and
     * this annotation binds this one to the issupport key.
     */
    @JSONField(name = "issupport")
    public void setSupport(boolean issupport) {
        this.issupport = issupport;
    }
}
