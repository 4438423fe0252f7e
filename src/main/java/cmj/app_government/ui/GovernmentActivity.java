/*
 * Routed activity shell that returns no layout and does no setup of its own.
 */
package cmj.app_government.ui;

import android.os.Bundle;

import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Registers this activity with the router under the path "/governmentA".
 */
@RouteNode(path = "/governmentA", desc = "")
public class GovernmentActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
