/*
 * Main screen with a bottom navigation bar. Each tab shows one fragment in R.id.app_content, and
 * switching hides and shows fragments rather than replacing them. The tabs are news, a live tab
 * only when getLiveable() is 1, then three more, the last being "我". Their fragments come from
 * router services, or from the fragment manager by "Main<index>" tag after recreation. selectTab
 * drives both the status bar color and switchFragment, and currentTabIndex survives recreation
 * through saved state. The presenter supplies ad and version data for the dialogs, and back must
 * be pressed twice within two seconds to exit.
 */
package com.evvovo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cmj.baselibrary.common.BaseActivity2;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.util.StatusBarUtils;
import cmj.baselibrary.util.WindowUtils;
import cmj.bottomviewbar.BottomNavigationBar;
import cmj.bottomviewbar.NavigationItem;
import cmj.componentservice.goverment.GovernmentService;
import cmj.componentservice.mine.MineService;
import cmj.componentservice.news.NewsService;

import com.luojilab.component.componentlib.router.Router;
import com.evvovo.R;
import com.evvovo.ui.contract.MainActivityContract;
import com.evvovo.ui.dialog.ScreenAdDialog;
import com.evvovo.ui.dialog.VersionDialog;
import com.evvovo.ui.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class  MainActivity extends BaseActivity2 implements MainActivityContract.View {

    Router router;
    /**
     * liveFragment stays null when the live tab is disabled.
     */
    private Fragment newsFragment, governmentFragment, liveFragment, mineFragment,epaperFragment;
    /**
     * Index of the visible tab in fragments, saved under "fposition".
     */
    private int currentTabIndex = 0;
    private BottomNavigationBar bottomNavigationBar;
    /**
     * Time of the last back press in ms. It starts at 0, so the first press always just shows the
     * tip.
     */
    private long lastBackPressTime;
    /**
     * Kept in the same order as the bar items, so bar position N maps to fragments.get(N) and tag
     * "Main" + N.
     */
    private List<Fragment> fragments;
    private MainActivityContract.Presenter presenter;
    private VersionDialog versionDialog;
    private ScreenAdDialog screenAdDialog;
    /**
     * Null until the first switch; while null, switchFragment hides every added fragment before
     * showing one.
     */
    private Fragment currentFragment;
    /**
     * True while the gray status bar is in effect; see selectTab.
     */
    private boolean isStatusBarGray = true;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((MainActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new MainPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        router = Router.getInstance();
        bottomNavigationBar = findViewById(R.id.bottomNavigationBar);
        bottomNavigationBar.addItem(new NavigationItem(R.drawable.xinwen, getResources().getDrawable(R.drawable.xinwen02), "新闻"));
        // The live item is inserted second only when getLiveable() is 1, which shifts every later
        // tab index up by one.
        if (BaseApplication.getInstance().getLiveable() == 1) {
            bottomNavigationBar.addItem(new NavigationItem(R.drawable.live01, getResources().getDrawable(R.drawable.live02), "直播"));
        }
        bottomNavigationBar.addItem(new NavigationItem(R.drawable.zhengwu, getResources().getDrawable(R.drawable.zhengwu02), "入驻"))
                .addItem(new NavigationItem(R.drawable.epaper_h, getResources().getDrawable(R.drawable.epaper), "读报"))
                .addItem( new NavigationItem(R.drawable.wo, getResources().getDrawable(R.drawable.wo02), "我"))
                .setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position) {
                        selectTab(position);
                    }

                    @Override
                    public void onTabUnselected(int position) {

                    }

                    @Override
                    public void onTabReselected(int position) {

                    }
                }).setFirstSelectedPosition(0).initialize();
        initStatusBar();
        fragments = new ArrayList<>();
        // After recreation the fragments already exist under their tags, and the index mapping
        // depends on the live tab. With live on, the mine fragment is "Main4"; otherwise it is
        // "Main3".
        if (savedInstanceState != null) {
            newsFragment = getSupportFragmentManager().findFragmentByTag("Main0");
            if (BaseApplication.getInstance().getLiveable() == 1) {
                liveFragment = getSupportFragmentManager().findFragmentByTag("Main1");
                governmentFragment = getSupportFragmentManager().findFragmentByTag("Main2");
                epaperFragment=getSupportFragmentManager().findFragmentByTag("Main3");
                mineFragment = getSupportFragmentManager().findFragmentByTag("Main4");
            } else {
                governmentFragment = getSupportFragmentManager().findFragmentByTag("Main1");
                epaperFragment=getSupportFragmentManager().findFragmentByTag("Main2");
                mineFragment = getSupportFragmentManager().findFragmentByTag("Main3");
            }
        }
        // Any fragment not restored by tag is created here: the e-paper fragment directly, and the
        // rest from router services.
        NewsService newsService = (NewsService) router.getService(NewsService.class.getSimpleName());
        if (newsFragment == null) {
            newsFragment = newsService.getNewsFragment();
        }
        if (governmentFragment == null) {
            GovernmentService governmentService = (GovernmentService) router.getService(GovernmentService.class.getSimpleName());
            governmentFragment = governmentService.getGovernmentFragment();
        }
        // Created only when the live tab exists, so liveFragment stays null otherwise.
        if (liveFragment == null&& BaseApplication.getInstance().getLiveable() == 1) {
            liveFragment = ((NewsService) router.getService(NewsService.class.getSimpleName())).getLiveFragment();
        }
        if (epaperFragment==null){
            epaperFragment=new EpaperFragment();
        }
        if (mineFragment == null) {
            MineService mineService = (MineService) router.getService(MineService.class.getSimpleName());
            mineFragment = mineService.getMineFragment();
        }
        // This order must match the bar items added above. Because liveFragment is non-null only
        // with the live tab, the list has 5 or 4 entries.
        fragments.add(newsFragment);
        if (liveFragment != null) {
            fragments.add(liveFragment);
        }
        fragments.add(governmentFragment);
        fragments.add(epaperFragment);
        fragments.add(mineFragment);
        // On a fresh start tab 0 is shown directly; after recreation, onRestoreInstanceState
        // selects the saved tab instead.
        if (savedInstanceState == null) {
            selectTab(0);
        }

    }

    private void initStatusBar() {
        StatusBarUtils.setColor(this, Color.parseColor("#dddddd"));
    }

    /**
     * 切换tab
     *
     * @param position
     */
    private void selectTab(int position) {
        // The last tab (我) uses one status bar color and all other tabs use the other.
        // isStatusBarGray only avoids repeating the call. Because it starts true, the first
        // non-last tab keeps whatever initStatusBar set.
        if (position == fragments.size() - 1) {
            if (isStatusBarGray) {
                isStatusBarGray = false;
                StatusBarUtils.setColor(this, Color.parseColor("#D6293A"));
                WindowUtils.setLightMode(this, false);
            }
        } else {
            if (!isStatusBarGray) {
                isStatusBarGray = true;
                StatusBarUtils.setColor(this, Color.parseColor("#dddddd"));
                WindowUtils.setLightMode(this, false);
            }
        }
        // Stored before switching so onSaveInstanceState and onActivityResult see the newest tab.
        currentTabIndex = position;
        // The tag follows the position, matching the tag lookups in initView.
        switchFragment(getSupportFragmentManager().beginTransaction(), fragments.get(position), "Main" + position);
    }

    /**
     * 切换fragment
     *
     * @param transaction
     * @param showFragment
     * @param tag
     */
    private void switchFragment(FragmentTransaction transaction, Fragment showFragment, String tag) {
        if (showFragment == null || transaction == null) {
            return;
        }
        // Selecting the fragment that is already shown does nothing.
        if (currentFragment == showFragment) {
            return;
        }
        if (showFragment.isAdded()) {
            // With no current fragment, as after recreation, every added fragment is hidden first
            // so only the target stays visible.
            if (currentFragment == null) {
                for (Fragment f : fragments) {
                    if (f != null && f.isAdded()) {
                        transaction.hide(f).commitNowAllowingStateLoss();
                    }
                }
                transaction.show(showFragment).commitNowAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(showFragment).commitNowAllowingStateLoss();
            }
        } else {
            // A fragment's first display adds it under its tag. Later switches only hide and show,
            // so each fragment keeps its state.
            if (currentFragment == null) {
                transaction.add(R.id.app_content, showFragment, tag).commitNowAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).add(R.id.app_content, showFragment, tag).commitNowAllowingStateLoss();
            }
        }
        currentFragment = showFragment;
    }


    /**
     * The field is set before bindPresenter runs, so callbacks from the binding can already use
     * the presenter.
     */
    public void attachPresenter(MainActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public View getStatusLayout(int id) {
        return findViewById(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 4097 reselects the current tab on the bar. Request and result 4099
        // go to the news fragment, and any other result goes to the mine fragment when it exists.
        if (requestCode == 1 && resultCode == 4097) {
            bottomNavigationBar.selectTab(currentTabIndex);
        } else if (requestCode == 4099 && resultCode == 4099 && newsFragment != null) {
            newsFragment.onActivityResult(requestCode, resultCode, data);
        } else if (mineFragment != null) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showAdDialog() {
        // Nothing is shown for null or empty ad data, and only the first ad is used.
        if (presenter.getAdData() == null || presenter.getAdData().size() == 0)
            return;
        // The dialog and its click listener are built once and reused on later calls.
        if (screenAdDialog == null) {
            screenAdDialog = ScreenAdDialog.newInstance(presenter.getAdData().get(0).getImgurl());
            screenAdDialog.setOnAdClickListener(this::openAd);
        }
        screenAdDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void openAd() {
        ChoiceSkip.openAdItem(this, presenter.getAdData().get(0));
    }

    @Override
    public void showVersionDialog() {
        // Skips when the installed code is at least the server's version string parsed as an int.
        // With installed 508, a server "509" shows the dialog. A non-numeric string throws
        // NumberFormatException.
        if (DensityUtil.getVersionCode(this) >= Integer.valueOf(presenter
                .getVersionMessage().getVersions())) {
            return;
        }
        // Also skips when the user chose "never" for exactly this server version. That choice is
        // stored under "versioncode", a different key from the "versionCode" read in Application.
        if (SharedPrefsUtils.getInstance().contains("versioncode") && SharedPrefsUtils.getInstance().getString("versioncode").equals(presenter
                .getVersionMessage().getVersions())){
            return;
        }
        if (versionDialog == null) {
            versionDialog = VersionDialog.newInstance(presenter.getVersionMessage()
                    .getBewrite(), "");
            versionDialog.setOnVersionClickListener(new VersionDialog.OnVersionClickListener() {
                @Override
                public void OnUpdate() {
                    try {
                        // Dismisses the dialog and opens the update URL with whatever handles
                        // ACTION_VIEW. Any exception, such as having no handler, is only printed.
                        versionDialog.dismiss();
                        Uri uri = Uri.parse(presenter
                                .getVersionMessage().getUrl());
                        Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(updateIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnNever() {
                    // Remembers this version so later checks stay silent until the server reports
                    // a different one.
                    SharedPrefsUtils.getInstance().putString("versioncode", presenter
                            .getVersionMessage().getVersions());
                    versionDialog.dismiss();
                }
            });
        }
        versionDialog.show(getFragmentManager(), getLocalClassName());

    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // A second press within 2000 ms reports usage from the app start time to now, formatted as
        // yyyy-MM-dd HH:mm:ss, and then finishes all activities. Otherwise it shows a tip and
        // restarts the two-second window.
        if (now - lastBackPressTime <= 2000) {
            NetworkUtils.reportUsageTime(this, BaseApplication.getInstance().getStartTimeText(), DateUtils
                    .format(new Date(System.currentTimeMillis()), "yyyy-MM-dd " +
                            "HH:mm:ss"));
            ActivityUtils.finishAll();
            finish();
        } else {
            showToastTips("再按一次退出应用");
            lastBackPressTime = now;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fposition", currentTabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the saved index and selects that tab on the bar. Without the key,
        // currentTabIndex keeps its current value.
        if (savedInstanceState.containsKey("fposition")) {
            currentTabIndex = savedInstanceState.getInt("fposition");
            bottomNavigationBar.selectTab(currentTabIndex);
        }
    }
}
