package cmj.app_mine.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the mine module to the app: its screens answer the routes of host "mine".
 */
public class MineAppLike implements IApplicationLike {
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("mine");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("mine");
    }
}
