/*
 * Groups two ad lists for one column. lunbolist holds GetAdListResult entries directly, while
 * adlist holds AdlistBean groups, each pairing a cutnum with its own GetAdListResult list. Both
 * lists stay null until set, and each getter returns the same reference its setter received, so
 * changes made through a getter show up in this object.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * The ads of a news column: a banner over the first row and the ads cut into the list.
 */
public class GetNewsAdListResult {
    private List<GetAdListResult> lunbolist;
    private List<AdlistBean> adlist;

    public List<GetAdListResult> getLunbolist() {
        return lunbolist;
    }

    public void setLunbolist(List<GetAdListResult> lunbolist) {
        this.lunbolist = lunbolist;
    }

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdlistBean> adlist) {
        this.adlist = adlist;
    }

    /**
     * The ads cut into the list after row group cutnum + 1 (a group is three rows).
     */
    public static class AdlistBean {
        /**
         * cutnum is a plain int that defaults to 0; nothing here checks its range.
         */
        private int cutnum;
        private List<GetAdListResult> cutadlist;

        public int getCutnum() {
            return cutnum;
        }

        public void setCutnum(int cutnum) {
            this.cutnum = cutnum;
        }

        public List<GetAdListResult> getCutadlist() {
            return cutadlist;
        }

        public void setCutadlist(List<GetAdListResult> cutadlist) {
            this.cutadlist = cutadlist;
        }
    }
}
