/*
 * Groups the share string constants in nested classes, so callers write ShareType.Module.NEWS or
 * ShareType.Category.LIVE.
 */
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

    /**
     * The kind of item shared, where it is not a module's article.
     */
    public static class Category {
        public static final String LIVE = "live";
    }
}
