/*
 * Lifecycle hook that the component framework calls. onCreate registers the UI routes and
 * publishes the service, and onStop removes the UI routes again.
 */
package cmj.app_government.applike;

import cmj.app_government.service.GovernmentServiceImpl;
import cmj.componentservice.goverment.GovernmentService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the government module to the app: its screens answer the routes of host "government", and
 * its service gives MainActivity the government tab.
 */
public class GovernmentAppLike implements IApplicationLike {
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("government");
        // The key is the interface's simple name, so callers must look the service up by
        // GovernmentService.class.getSimpleName() to reach this implementation.
        Router.getInstance().addService(GovernmentService.class.getSimpleName(), new GovernmentServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("government");
    }
}
