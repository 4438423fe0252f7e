package cmj.baselibrary.data.request;

/**
 * Asks for the news words that complete what the user typed.
 */
public class ReqGetNewsContentList {
    public String searchkey;
}
