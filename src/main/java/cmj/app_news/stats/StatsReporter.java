/*
 * Every public method hands off to report, which sends one analytics event under the application's
 * context with exactly two attributes, type and id. The methods differ only in the event name they
 * pass.
 */
package cmj.app_news.stats;

import cmj.baselibrary.common.BaseApplication;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The news module's statistics: what the user opens, reads, shares and comments on, as events of
 * the analytics service.
 */
public class StatsReporter {
    private static void report(String event, String type, String id) {
        Map<String, String> attributes = new HashMap<>();
        // Both keys are always put, even when a value is null; reportView sends the title under
        // the id key.
        attributes.put("type", type);
        attributes.put("id", id);
        MobclickAgent.onEvent(BaseApplication.getInstance(), event, attributes);
    }

    /** A news item opened from a list of a column. */
    public static void onNewsClick(String catename, String newsId) {
        report("news_click", catename, newsId);
    }

    public static void reportView(String type, String title) {
        report("view", type, title);
    }

    public static void reportShare(String type, String id) {
        report("share", type, id);
    }

    public static void reportComment(String type, String newsId) {
        report("comment", type, newsId);
    }
}
