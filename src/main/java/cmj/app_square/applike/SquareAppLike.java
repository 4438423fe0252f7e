package cmj.app_square.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the square module to the app: its screens answer the routes of host "square".
 */
public class SquareAppLike implements IApplicationLike {
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("square");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("square");
    }
}
