/*
 * One row of the atlas list: ids for the atlas and its news item, a title, a list image, the
 * creation time as a string, click and image counts, and a scheme path. The counts are ints and
 * read 0 when unset. Every string stays null until set.
 */
package cmj.baselibrary.data.result;

/**
 * An atlas (photo album) of the atlas list.
 */
public class GetAltasListResult {
    private String atlasid;
    /**
     * A second id besides atlasid. Both are strings, so compare them with equals, not ==.
     */
    private String newsid;
    private String title;
    private String listimg;
    private String createtime;
    /**
     * The counts are ints, while the creation time stays a raw string that is not parsed here.
     */
    private int clicknum;
    private int imgcount;
    private String schemepath;

    public String getAtlasid() {
        return atlasid;
    }

    public void setAtlasid(String atlasid) {
        this.atlasid = atlasid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public int getImgcount() {
        return imgcount;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
