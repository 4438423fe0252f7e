package cmj.baselibrary.util;

/**
 * What is shared, as ShareDialog.setShareInfo takes it.
 */
public class ShareType {
    /**
     * The module whose item is shared.
     */
    public static class Module {
        public static final String NEWS = "news";
    }
}
