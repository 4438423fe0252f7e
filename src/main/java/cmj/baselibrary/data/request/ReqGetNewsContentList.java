/*
 * Public fields that the caller sets directly; the page ints read 0 and searchkey is null unless
 * set.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for the news that hold a word (a page of them), or for the words that complete what the user
 * typed.
 */
public class ReqGetNewsContentList {
    public String searchkey;
    public int pageindex;
    public int pagesize;
}
