/*
 * Holds one report's detail fields and a nested list of FollowreportBean entries, each with its
 * own name, time and text. All accessors are plain. imgs stays a single string, and splitting it
 * is left to the caller. followreport is returned as the same list reference that was set, or null
 * if none was.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * A citizen report: its text (HTML), its images (URLs joined by commas), its source and type, the
 * number of its comments and the follow-ups written to it.
 */
public class GetReportDetailsResult {
    private String title;
    private String addtime;
    private String cluesource;
    private String cluetype;
    private String bodys;
    /**
     * imgs is one string, for example "a.jpg,b.jpg", which gives two entries when split on commas.
     * In Java, splitting "" yields one empty entry, so check for empty or null first.
     */
    private String imgs;
    private int commentnum;
    /**
     * followreport is null when never set, so iterating over it needs a null check.
     */
    private List<FollowreportBean> followreport;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCluesource() {
        return cluesource;
    }

    public void setCluesource(String cluesource) {
        this.cluesource = cluesource;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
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

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public List<FollowreportBean> getFollowreport() {
        return followreport;
    }

    public void setFollowreport(List<FollowreportBean> followreport) {
        this.followreport = followreport;
    }

    /** A follow-up to a report: who wrote it, when, and its text. */
    public static class FollowreportBean {
        /**
         * This bodys is the follow-up's own text, separate from the report's bodys field above.
         */
        private String reportername;
        private String addtime;
        private String bodys;

        public String getReportername() {
            return reportername;
        }

        public void setReportername(String reportername) {
            this.reportername = reportername;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getBodys() {
            return bodys;
        }

        public void setBodys(String bodys) {
            this.bodys = bodys;
        }
    }
}
