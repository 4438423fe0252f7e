package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * A news item of a list: an article, live, video, atlas, special topic or link, as linktype says.
 */
public class GetNewsListResult implements Serializable {
    public String newsid;
    public String connectid;
    public int linktype;
    public String title;
    public String breviaryimges;
    public String releasetime;
    public int clicknum;
    public String catename;
    public String articletype;
    public String schemepath;
    public String veer;
    public int isyun;
    public String connecturl;
}
