/*
 * Holds one collected item's ids, type code, title, image and time, plus a boolean select flag,
 * all behind plain getter and setter pairs.
 */
package cmj.baselibrary.data.result;

/**
 * A news item the user collected; select marks it in the collection's edit mode.
 */
public class GetNewsCollectResult {
    private String newsid;
    private String connectid;
    /**
     * connecttype is a raw int code that starts at 0; nothing here checks its value.
     */
    private int connecttype;
    private String conntitle;
    private String listimg;
    private String addtime;
    /**
     * select defaults to false, and changing it affects nothing else in the object. Code that
     * leaves edit mode must reset it on each item itself.
     */
    private boolean select;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    public String getConntitle() {
        return conntitle;
    }

    public void setConntitle(String conntitle) {
        this.conntitle = conntitle;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
