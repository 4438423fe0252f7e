/*
 * Shows the top classes as swipeable pages of 8 in a 4-column grid, built when the presenter
 * delivers the class list. The title-bar button and the "mine" row check login first and send
 * guests to the login screen.
 */
package com.valtemex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;
import com.valtemex.R;
import com.valtemex.adapter.ClassGridAdapter;
import com.valtemex.adapter.ViewPagerAdapter;
import com.valtemex.ui.contract.InforelListActivityContract;
import com.valtemex.ui.presenter.InforelListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of classified information: the classes, eight a page, each opening its list; publishing
 * and the user's own entries (both after login).
 */
@RouteNode(path = "/inforellist", desc = "分类信息首页")
public class InforelListActivity extends BaseActivity implements InforelListActivityContract.View {
    /**
     * Eight per page with four columns makes two full rows.
     */
    private static final int PAGE_SIZE = 8;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_list;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setRightClickListener(v -> {
            // Publishing opens InforelAddActivity by class, not by route.
            if (BaseApplication.getInstance().isLoggedIn()) {
                startActivity(new Intent(this, InforelAddActivity.class));
            } else {
                NetworkUtils.toLogin(this);
            }
        });
        // The user's own list is also for logged-in users only, and it is reached by route.
        findViewById(R.id.mine).setOnClickListener(v -> {
            if (BaseApplication.getInstance().isLoggedIn()) {
                UIRouter.getInstance().openUri(this, "zyrm://inforel/inforelmylist", null);
            } else {
                NetworkUtils.toLogin(this);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // The presenter is bound through setPresenter and not kept.
        new InforelListPresenter(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        ((InforelListActivityContract.Presenter) presenter).bindPresenter();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    @Override
    public void updateClassList(List<GetInforelClassListResult> classes) {
        List<View> pages = new ArrayList<>();
        // The page count rounds up: 17 classes give pages 0, 1 and 2, and the last holds 1. An
        // empty list gives no pages.
        for (int page = 0; page * PAGE_SIZE < classes.size(); page++) {
            GridView grid = new GridView(this);
            grid.setNumColumns(4);
            // Each grid gets the whole list with its page index and page size.
            grid.setAdapter(new ClassGridAdapter(classes, page, PAGE_SIZE));
            pages.add(grid);
        }
        // The pager is replaced on every delivery, so repeated calls rebuild all pages.
        viewPager.setAdapter(new ViewPagerAdapter(pages));
    }
}
