/*
 * Carries the detail of one information item as a plain mutable bean. Each getter hands back its
 * field unchanged and each setter overwrites it, with no validation, so callers read exactly what
 * the data source supplied.
 */
package cmj.baselibrary.data.result;

/**
 * A piece of government information.
 */
public class GetGovernInfoDetailResult {
    private String title;
    private String icon;
    private String shareurl;
    private String name;
    private String createtime;
    /**
     * bodys is held as one string; nothing here splits, trims or parses it.
     */
    private String bodys;
    private int commentnum;
    /**
     * Like commentnum and agencyid, isorder is a primitive int that reads 0 until a setter runs,
     * so an absent value and an explicit 0 look the same.
     */
    private int isorder;
    private int agencyid;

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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }
}
