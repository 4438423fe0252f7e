/*
 * Represents one host post as an entry of a multi-type list. It implements MultiItemEntity so the
 * adapter library can ask getItemType which layout to use, and that answer is simply speaktype.
 * The other fields hold the post's text, time, pin flag, optional quoted post and media, each
 * behind a pass-through getter and setter.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A post of a live's host: text, one image, several images or a video (item types 0-3), maybe
 * pinned (istop 1) and maybe quoting a user's post.
 */
public class GetLiveHostSpeakResult implements MultiItemEntity {
    private String speakid;
    private String locke;
    private String speakcontent;
    private String speaktime;
    private int istop;
    private String quoteuserlocke;
    private String quoteuserspeak;
    private String video;
    /**
     * Each element of image is a String array rather than a single string, and the list itself is
     * null until set.
     */
    private List<String[]> image;
    private int speaktype;

    /**
     * Returns the same field as getSpeaktype. Calling setSpeaktype(2), for example, makes both
     * report 2 and switches the post to the several-images type.
     */
    @Override
    public int getItemType() {
        return speaktype;
    }

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public void setSpeakcontent(String speakcontent) {
        this.speakcontent = speakcontent;
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public String getQuoteuserlocke() {
        return quoteuserlocke;
    }

    public void setQuoteuserlocke(String quoteuserlocke) {
        this.quoteuserlocke = quoteuserlocke;
    }

    public String getQuoteuserspeak() {
        return quoteuserspeak;
    }

    public void setQuoteuserspeak(String quoteuserspeak) {
        this.quoteuserspeak = quoteuserspeak;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String[]> getImage() {
        return image;
    }

    public void setImage(List<String[]> image) {
        this.image = image;
    }

    public int getSpeaktype() {
        return speaktype;
    }

    public void setSpeaktype(int speaktype) {
        this.speaktype = speaktype;
    }
}
