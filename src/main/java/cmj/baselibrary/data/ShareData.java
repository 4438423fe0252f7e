/*
 * The four values are set once in the constructor and only read afterwards, because the class has
 * no setters.
 */
package cmj.baselibrary.data;

/**
 * What a share carries: title, text, image address and link.
 */
public class ShareData {
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    /**
     * Arguments are stored exactly as given, nulls included.
     */
    public ShareData(String title, String text, String imageUrl, String url) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
