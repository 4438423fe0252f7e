/*
 * Holds one ad's id, name and image url, its display style, a web url, a scheme path and a head
 * flag. adshowstyle and isshowhead are ints that read 0 when never set, while the string fields
 * stay null. Only getters and setters live here.
 */
package cmj.baselibrary.data.result;

/**
 * An ad: its picture, and the page or typed target it opens.
 */
public class GetAdListResult {
    private String pid;
    private String pname;
    private String imgurl;
    /**
     * A numeric display style; its values are not defined in this class.
     */
    private int adshowstyle;
    private String url;
    private int isshowhead;
    private String schemepath;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getAdshowstyle() {
        return adshowstyle;
    }

    public void setAdshowstyle(int adshowstyle) {
        this.adshowstyle = adshowstyle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
