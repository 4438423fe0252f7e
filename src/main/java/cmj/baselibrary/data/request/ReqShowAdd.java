/*
 * Holds the poster's id, the topic id, the text and the images of a new show. All are private
 * strings, each set by its setter and null until then.
 */
package cmj.baselibrary.data.request;

/**
 * A new show (晒): text, images and its topic.
 */
public class ReqShowAdd {
    private String userid;
    private String topicid;
    private String details;
    /**
     * One string holds all images; this class does not split or join them.
     */
    private String images;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
