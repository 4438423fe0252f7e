/*
 * Holds one live entry of the list with plain getters and setters. livestate is a raw int whose
 * meaning comes only from the values 0 to 2, and an unset value reads 0, the not-started state.
 */
package cmj.baselibrary.data.result;

/**
 * A live broadcast of the live list; livestate 0 not started, 1 on air, 2 ended.
 */
public class GetLiveListResult {
    private String liveid;
    private String title;
    private String bannerimg;
    private int livestate;
    /**
     * totalpeople is an int that reads 0 until set; schemepath below is kept as a string and not
     * resolved here.
     */
    private int totalpeople;
    private String schemepath;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public int getTotalpeople() {
        return totalpeople;
    }

    public void setTotalpeople(int totalpeople) {
        this.totalpeople = totalpeople;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
