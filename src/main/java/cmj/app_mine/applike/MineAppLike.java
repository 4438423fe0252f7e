/*
 * Hooks the mine module into the component router. onCreate registers the UI host "mine" and
 * publishes a MineServiceImpl; onStop undoes both using the same two keys.
 */
package cmj.app_mine.applike;

import cmj.app_mine.service.MineServiceImpl;
import cmj.componentservice.mine.MineService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the mine module to the app: its screens answer the routes of host "mine", and MineService
 * gives MainActivity the 我 tab.
 */
public class MineAppLike implements IApplicationLike {
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("mine");
        // The service is keyed by the interface's simple name, so lookups and the removal in
        // onStop must use that same string.
        Router.getInstance().addService(MineService.class.getSimpleName(), new MineServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("mine");
        Router.getInstance().removeService(MineService.class.getSimpleName());
    }
}
