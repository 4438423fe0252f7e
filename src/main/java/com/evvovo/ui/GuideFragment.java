/*
 * Shows one guide-page image whose drawable resource id comes from the KEY_DATA argument; initData
 * relies on initView having already found the image view.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.CommonConstants;

import com.evvovo.R;

/**
 * 引导页
 */

public class GuideFragment extends BaseFragment {
    private AppCompatImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide;
    }

    @Override
    public void initData(Bundle bundle) {
        if (null != bundle) {
            int resource = bundle.getInt(CommonConstants.KEY_DATA);
            // A missing key reads as 0, which leaves the layout's default image in place.
            if (resource > 0) {
                imageView.setImageResource(resource);
            }
        }
    }

    @Override
    public void initView() {
        imageView = rootView.findViewById(R.id.mImageView);
    }
}
