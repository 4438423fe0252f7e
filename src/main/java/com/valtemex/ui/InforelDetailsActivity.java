/*
 * Shows one classified entry once its presenter delivers the details. All view lookups and both
 * navigation listeners are set up in updateDetails, so before details arrive the publisher row and
 * the complaint button do nothing. The presenter is not kept after it is bound.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;
import com.valtemex.R;
import com.valtemex.ui.contract.InforelDetailsActivityContract;
import com.valtemex.ui.presenter.InforelDetailsPresenter;

/**
 * A classified entry (int extra "inforelId"): its text, price, class and area, contact, pictures and
 * publisher, whose page it opens; a complaint about it.
 */
@RouteNode(path = "/inforeldetails", desc = "分类信息详情页")
public class InforelDetailsActivity extends BaseActivity implements InforelDetailsActivityContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_details;
    }

    /**
     * Left empty because every view is looked up when the details arrive.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle bundle) {
        // Assumes a non-null bundle. A missing "inforelId" reads as 0.
        new InforelDetailsPresenter(this, bundle.getInt("inforelId"));
    }

    /**
     * The presenter is bound at once and not stored.
     */
    @Override
    public void setPresenter(Object presenter) {
        ((InforelDetailsActivityContract.Presenter) presenter).bindPresenter();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    /**
     * Looks each view up on every call. The type line joins class name and area, so "Cars" and
     * "East" show as "Cars|East".
     */
    @Override
    public void updateDetails(GetInforelDetailsResult details) {
        ((TextView) findViewById(R.id.title)).setText(details.title);
        ((TextView) findViewById(R.id.prices)).setText(details.prices);
        ((TextView) findViewById(R.id.type)).setText(details.cname + "|" + details.address);
        ((TextView) findViewById(R.id.phone)).setText(details.phone);
        ((TextView) findViewById(R.id.time)).setText(details.addtime);
        ((TextView) findViewById(R.id.name)).setText(details.locke);
        ImageLoader.loadHeadImage(this, details.headimg, (ImageView) findViewById(R.id.headerImg), ImageLoader.ImageScaleType.USER_HEAD);
        LinearLayout images = (LinearLayout) findViewById(R.id.images);
        // Clears first so a second delivery does not stack duplicate pictures.
        images.removeAllViews();
        for (String url : details.imgs) {
            ImageView image = new ImageView(this);
            // Each picture spans the width at a fixed 200dp height, stacked in order.
            images.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 200));
            ImageLoader.loadImage(this, url, image, R.drawable.inforel_list_bg);
        }
        // Serialised once; the same JSON goes to both the publisher page and the complaint page.
        final String json = JsonService.Factory.getInstance().create().toJsonString(details);
        findViewById(R.id.publisher).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The publisher page reads the entry under "resultMyStatic".
            bundle.putString("resultMyStatic", json);
            UIRouter.getInstance().openUri(this, "zyrm://inforel/inforelmystatic", bundle);
        });
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setRightClickListener(v -> {
            Bundle bundle = new Bundle();
            // The complaint page reads the entry under "resultAddReport".
            bundle.putString("resultAddReport", json);
            UIRouter.getInstance().openUri(this, "zyrm://inforel/inforeaddreport", bundle);
        });
    }
}
