/*
 * Guide page that shows the KEY_DATA image like GuideFragment and adds a start button. Tapping the
 * button records the current version code under the versionCode preference. It then opens
 * MainActivity with AGREEMENT set to true and finishes the hosting activity, so back does not
 * return to the guide.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.evvovo.R;

/**
 * 引导页
 */

public class SpecialGuideFragment extends BaseFragment {
    private AppCompatImageView imageView;
    /**
     * Preference key under which onStartClick saves the app's version code.
     */
    private String versionKey = "versionCode";

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide_special;
    }

    @Override
    public void initData(Bundle bundle) {
        if (null != bundle) {
            int resource = bundle.getInt(CommonConstants.KEY_DATA);
            // Non-positive values, including the 0 read for a missing key, leave the layout's
            // image unchanged.
            if (resource > 0) {
                imageView.setImageResource(resource);
            }
        }
    }

    @Override
    public void initView() {
        imageView = rootView.findViewById(R.id.mImageView);
        ImageView start = rootView.findViewById(R.id.mStart);
        start.setOnClickListener(this::onStartClick);
    }

    /**
     * 跳转到主页
     */
    private void onStartClick(View v) {
        //保存版本号
        SharedPrefsUtils.getInstance().put(versionKey, DensityUtil.getVersionCode(activity));
        Bundle bundle = new Bundle();
        bundle.putBoolean("AGREEMENT", true);
        ActivityUtils.startActivity(bundle, MainActivity.class);
        // Finishing the host activity removes the guide from the back stack once MainActivity has
        // been launched.
        activity.finish();
    }
}
