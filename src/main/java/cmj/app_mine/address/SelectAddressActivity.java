/*
 * Lets the user pick one of their saved addresses, marking the one whose id came in as addressid.
 * Tapping a row returns it under CommonConstants.KEY_DATA with result code 100 and closes the
 * screen. The header's right action opens ManageAddressActivity. When that screen reports a
 * change, the list is reloaded through the presenter, which feeds updateView.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SelectAddressAdapter;
import cmj.app_mine.contract.SelectAddressContract;
import cmj.app_mine.presenter.SelectAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(path = "/selectaddress", desc = "选择地址")
public class SelectAddressActivity extends BaseActivity implements SelectAddressContract.View {
    private RecyclerView addressList;
    private SelectAddressAdapter adapter;

    private SelectAddressContract.Presenter presenter;

    /**
     * Stays 0 when no addressid extra was passed, since the field's default is the injector's
     * fallback.
     */
    @Autowired(name = "addressid")
    int addressId;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SelectAddressContract.Presenter) presenter);
    }

    /**
     * The selected id is handed to the adapter before any data arrives, so the marked row is known
     * on first render.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new SelectAddressAdapter();
        adapter.setSelectedAddressId(addressId);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(addressList);
        adapter.setOnItemClickListener(this::onItemClick);

        // 绑定presenter
        new SelectAddressPresenter(this);
    }

    /**
     * Returns the tapped row's address object to the caller.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetAddressDetailsResult addressDetails = (GetAddressDetailsResult) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra(CommonConstants.KEY_DATA, addressDetails);
        setResult(100, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_select_address;
    }

    @Override
    public void initView() {
        addressList = findViewById(R.id.mRecyclerView);
        addressList.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this, LinearLayoutManager.VERTICAL, false));

        TopHeadView topHead = findViewById(R.id.mTopHeadView);
        topHead.setRightClickListener(this::openManageAddress);
    }

    private void openManageAddress(View view) {
        ActivityUtils.startActivityForResult(SelectAddressActivity.this, null, 4098, ManageAddressActivity.class);
    }

    /**
     * ManageAddressActivity sets 100 only after an add, edit, delete or default change, so a visit
     * that changes nothing does not reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4098 && resultCode == 100) {
            presenter.bindPresenter();
        }
    }

    // 绑定Presenter
    public void attachPresenter(SelectAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * loadMoreEnd marks the list as complete, so the adapter requests no further page.
     */
    @Override
    public void updateView() {
        List<GetAddressDetailsResult> data = presenter.getAddressListData();
        adapter.setNewData(data);
        adapter.loadMoreEnd();
    }

    @Override
    public View getStatusLayout(int i) {
        return null;
    }
}
