/*
 * Two strings, title and bodys, filled from the reply and read through plain getters. Nothing here
 * parses the HTML.
 */
package cmj.baselibrary.data.result;

/**
 * An agreement or notice: its title and HTML body.
 */
public class GetAgreementResult {
    private String title;
    private String bodys;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }
}
