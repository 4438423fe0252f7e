/*
 * Exposes all fields publicly. Unlike the list types, id is a string and imgs is one string that a
 * caller must split on commas to get single URLs.
 */
package cmj.baselibrary.data.result;

/**
 * One of the user's classified entries. release: 0 waits for its fee, 1 rejected, 2 in review,
 * 3 shown; serverprice is its fee; imgs the pictures' URLs, comma-joined.
 */
public class GetInforelMyListResult {
    public String id;
    public String title;
    public String addtime;
    public int release;
    public String imgs;
    public String address;
    public String prices;
    public String serverprice;
}
