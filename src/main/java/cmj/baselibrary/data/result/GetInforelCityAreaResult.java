/*
 * Two public string fields, read and written directly with no accessors.
 */
package cmj.baselibrary.data.result;

/**
 * An area of the city that classified entries are filtered and published by.
 */
public class GetInforelCityAreaResult {
    public String cid;
    public String name;
}
