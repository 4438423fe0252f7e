/*
 * Shows a grid of service entries passed in by the caller, with refresh turned off. start packs
 * the list into a bundle under KEY_DATA. initData unpacks it into a ServiceAdapter, so serviceGrid
 * must already be set by initView. Tapping an entry opens a web view page through the router.
 */
package cmj.app_square.ui;

import android.os.Bundle;

import cmj.app_square.R;
import cmj.app_square.adapter.ServiceAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;

/**
 * 服务列表
 */

public class ServerListActivity extends BaseActivity {

    private NoScrollGridView serviceGrid;
    private RefreshLayout refreshLayout;
    private ServiceAdapter adapter;

    public static void start(ArrayList<GetServiceListResult> list) {
        Bundle bundle = new Bundle();
        // The list goes into the bundle as parcelables, so GetServiceListResult items travel by
        // value to the new screen.
        bundle.putParcelableArrayList(CommonConstants.KEY_DATA, list);
        ActivityUtils.startActivity(bundle, ServerListActivity.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // With no bundle, no adapter is created and the grid stays empty.
        if (bundle != null) {
            ArrayList<GetServiceListResult> list = bundle.getParcelableArrayList(CommonConstants.KEY_DATA);

            adapter = new ServiceAdapter(true, list);
            adapter.setOnServiceClickListener(this::onServiceClick);
            serviceGrid.setAdapter(adapter);
        }
    }

    private void onServiceClick(ServiceAdapter adapter, int position) {
        GetServiceListResult result = adapter.getServiceItem(position);
        Bundle bundle = new Bundle();
        // Wraps the jump URL and a show-header flag into a WebMessage. The flag is true only when
        // isshowhead equals 1. The message is sent as JSON under the "message" key.
        bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(result.getJumpurl(), result.getIsshowhead() == 1)));
        UIRouter.getInstance().openUri(this, "zyrm://app/ZXWebViewVC", bundle);

    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_service_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        serviceGrid = findViewById(R.id.mServiceGV);


        // The layout has a refresh layout, but pulling does nothing here.
        refreshLayout.setDisableRefresh(true);
    }


}
