package cmj.app_news.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the news module to the app: its screens answer the routes of host "news".
 */
public class NewsAppLike implements IApplicationLike {
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("news");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("news");
    }
}
