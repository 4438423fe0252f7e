/*
 * Shows the outcome of a payment from the state passed in the intent, with one button that opens
 * the user's list page. States 0 and 1 show the success text and icon; any other value shows the
 * failure text and icon. Pressing the button finishes this page, and its onDestroy calls
 * ActivityUtils.finishAll, which the pay page registered with.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.ActivityUtils;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * com.valtemex.ui
 * 支付结束页
 */

@RouteNode(path = "/inforelpayfinish", desc = "支付入口页")
public class InforelPayFinishActivity extends BaseActivity {

    //页面状态（0、1：成功，其他：失败）
    @Autowired
    int state;

    TextView resultText;
    TextView nextButton;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_pay_finish;
    }

    @Override
    public void initView() {
        resultText = (TextView) findViewById(R.id.payResult);

        nextButton = (TextView) findViewById(R.id.next);

        // 0 and 1 share the same success display. A missing extra leaves state at the int default
        // 0, so that case also shows success.
        if (state == 0){
            resultText.setText("发布成功");
            resultText.setCompoundDrawablesWithIntrinsicBounds(getResources().
                    getDrawable(R.drawable.inforel_fl_zhifu01), null, null, null);
        } else if (state == 1){
            resultText.setText("发布成功");
            resultText.setCompoundDrawablesWithIntrinsicBounds(getResources().
                    getDrawable(R.drawable.inforel_fl_zhifu01), null, null, null);
        } else {
            resultText.setText("发布失败");
            resultText.setCompoundDrawablesWithIntrinsicBounds(getResources().
                    getDrawable(R.drawable.inforel_fl_zhifu02), null, null, null);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list route is opened before finishing, so the finishAll in onDestroy runs
                // after the next page has been requested.
                UIRouter.getInstance().openUri(InforelPayFinishActivity.this, "zyrm://inforel/inforelmylist", null);
                InforelPayFinishActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.finishAll();
    }
}
