package cmj.app_government.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the government module to the app: its screens answer the routes of host "government".
 */
public class GovernmentAppLike implements IApplicationLike {
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("government");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("government");
    }
}
