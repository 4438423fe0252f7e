/*
 * Lifecycle hooks that the component framework calls for this module. onCreate registers the
 * module's UI routes and its NewsService implementation, and onStop removes the routes again.
 */
package cmj.app_news.applike;

import cmj.app_news.service.NewsServiceImpl;
import cmj.componentservice.news.NewsService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the news module to the app: its screens answer the routes of host "news", and its service
 * gives the news and live tabs.
 */
public class NewsAppLike implements IApplicationLike {
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("news");
        // The service is keyed by the interface's simple name, so lookups must use
        // NewsService.class.getSimpleName() as well.
        Router.getInstance().addService(NewsService.class.getSimpleName(), new NewsServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("news");
    }
}
