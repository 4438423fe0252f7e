/*
 * Holds one show with its user fields, text, image URL list, topic list and counters, all behind
 * plain accessors. getItemType is the only logic: it works out the view type from the size of imgs
 * on every call, so setting imgs changes the layout the item maps to. TopicBean is a nested pair
 * of id and title.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A show (晒) of the square: its user, text, images, topics, likes and comments; rows take one
 * layout with no or one image (types 0, 1), another with several (type 2).
 */
public class GetShowListResult implements MultiItemEntity {
    /** A topic the show belongs to; its title is linked where the text holds it. */
    public static class TopicBean {
        /**
         * TopicBean fields default to 0 and null until set.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Override
    public int getItemType() {
        // Null and empty imgs both give 0, one image gives 1, and two or more give 2; for example,
        // an imgs list of size 3 returns 2. The null test comes first, and the || short-circuits,
        // so an unset list does not throw.
        return imgs == null || imgs.isEmpty() ? 0 : imgs.size() == 1 ? 1 : 2;
    }

    private String showid;
    private String userid;
    private String locke;
    private String headimg;
    private String notes;
    private String addtime;
    /**
     * imgs and topics are returned as the same list references that were set, so edits made
     * through a getter change this show.
     */
    private List<String> imgs;
    private List<TopicBean> topics;
    private int praisenum;
    /**
     * isparised is an int flag, not a boolean, and defaults to 0. It is not tied to praisenum
     * here, so code that records a like must update both fields.
     */
    private int isparised;
    private int commentnum;
    private int sharecount;

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getIsparised() {
        return isparised;
    }

    public void setIsparised(int isparised) {
        this.isparised = isparised;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getSharecount() {
        return sharecount;
    }

    public void setSharecount(int sharecount) {
        this.sharecount = sharecount;
    }
}
