/*
 * Holds one topic's id, title, image, text, discussion count, author name and time behind plain
 * accessors. The class is Serializable, so a whole topic can go into an Intent or Bundle.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * A topic of the shows.
 */
public class GetShowTopicListResult implements Serializable {
    private int topicid;
    private String title;
    /**
     * images is a single string; nothing here splits or checks it.
     */
    private String images;
    private String details;
    /**
     * discusscount defaults to 0, and nothing here changes it. A count shown after a new post must
     * be updated by the caller.
     */
    private int discusscount;
    private String username;
    private String addtime;

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getDiscusscount() {
        return discusscount;
    }

    public void setDiscusscount(int discusscount) {
        this.discusscount = discusscount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
