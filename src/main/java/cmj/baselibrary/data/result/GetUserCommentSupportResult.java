/*
 * Holds one entry's int id and six strings: userlocke, headimg, cname, bodys, imgs and addtime,
 * all behind plain accessors. imgs is a single string, so splitting it into separate URLs is up to
 * the caller. The strings are null until set, and id defaults to 0.
 */
package cmj.baselibrary.data.result;

/**
 * A comment on the user's content, or a like of it, by another user.
 */
public class GetUserCommentSupportResult {
    /**
     * id is the only numeric field, and nothing here checks it for uniqueness.
     */
    private int id;
    private String userlocke;
    private String headimg;
    private String cname;
    private String bodys;
    private String imgs;
    private String addtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
