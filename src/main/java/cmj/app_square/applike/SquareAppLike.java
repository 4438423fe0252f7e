/*
 * Plugs the square module into the component framework. onCreate registers its screens under the
 * "square" UI host and publishes a SquareServiceImpl, and onStop undoes both.
 */
package cmj.app_square.applike;

import cmj.app_square.service.SquareServiceImpl;
import cmj.componentservice.square.SquareService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the square module to the app: its screens answer the routes of host "square", and
 * SquareService hands out the square's fragment.
 */
public class SquareAppLike implements IApplicationLike {
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("square");
        // The service is keyed by the simple class name, and onStop removes it by the same key.
        Router.getInstance().addService(SquareService.class.getSimpleName(), new SquareServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("square");
        Router.getInstance().removeService(SquareService.class.getSimpleName());
    }
}
