/*
 * Runs the application's startup. After base initialization, it starts the speech service only
 * when the stored version code matches the installed one. It then runs each feature module's
 * onCreate and registers this app's UI routes under "app".
 */
package com.evvovo.application;

import cmj.app_government.applike.GovernmentAppLike;
import cmj.app_mine.applike.MineAppLike;
import cmj.app_news.applike.NewsAppLike;
import cmj.app_square.applike.SquareAppLike;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.valtemex.applike.InforelAppLike;

public class Application extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Speech setup is skipped if "versionCode" was never stored or differs from the installed
        // code, for example on the first launch after an upgrade.
        if (SharedPrefsUtils.getInstance().contains("versionCode") && SharedPrefsUtils.getInstance().getInt("versionCode") == DensityUtil
                .getVersionCode(this)){
            initSpeechService();
        }
        new NewsAppLike().onCreate();
        new MineAppLike().onCreate();
        new SquareAppLike().onCreate();
        new InforelAppLike().onCreate();
        new GovernmentAppLike().onCreate();
        UIRouter.getInstance().registerUI("app");
    }

}
