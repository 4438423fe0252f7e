/*
 * Wraps one word, name, behind a plain getter and setter; it is null until set.
 */
package cmj.baselibrary.data.result;

/**
 * A hot search word.
 */
public class GetSearchHotWordResult {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
