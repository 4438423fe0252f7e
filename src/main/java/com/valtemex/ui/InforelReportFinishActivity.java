/*
 * Confirms a submitted report and returns the user to the list page when the button is pressed.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * com.valtemex.ui
 * 报料成功入口页
 */

@RouteNode(path = "/inforelreportfinish", desc = "报料成功入口页")
public class InforelReportFinishActivity extends BaseActivity {

    //透传消息
    @Autowired(name = "msg")
    String message;

    private TextView nextButton;


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforelreport_finish;
    }

    @Override
    public void initView() {
        nextButton = (TextView) findViewById(R.id.next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes isFrist as false along with the list route. The key is spelled isFrist
                // and must stay that way for any reader of it.
                bundle.putBoolean("isFrist", false);
                UIRouter.getInstance().openUri(InforelReportFinishActivity.this, "zyrm://inforel/inforellist", bundle);
                // Finishes after opening the list, so going back from the list does not return to
                // this page.
                InforelReportFinishActivity.this.finish();
            }
        });
    }

}
