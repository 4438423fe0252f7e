/*
 * Registers the module's UI routes for host "inforel" with the shared router on create and removes
 * them on stop. Both calls must use the same host string.
 */
package com.valtemex.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Joins the inforel module to the app: its screens answer the routes of host "inforel".
 */
public class InforelAppLike implements IApplicationLike {
    /**
     * The same router instance is used for register and unregister.
     */
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("inforel");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("inforel");
    }
}
