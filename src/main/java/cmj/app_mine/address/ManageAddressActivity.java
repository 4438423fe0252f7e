/*
 * Lists the user's saved addresses and lets each row be made the default, edited or deleted. The
 * presenter loads the list and calls back into updateView, updateItem and updateDefaultItem.
 * Adding and editing open AddOrEditAddressActivity with request code 4098 and reload the list when
 * it returns data. Any successful change sets changed, so leaving the screen reports result code
 * 100 to the caller.
 */
package cmj.app_mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.AddressAdapter;
import cmj.app_mine.contract.ManageAddressContract;
import cmj.app_mine.presenter.ManageAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class ManageAddressActivity extends BaseActivity implements ManageAddressContract.View {
    private TopHeadView topHead;
    private RecyclerView addressList;
    private AddressAdapter adapter;

    private ManageAddressContract.Presenter presenter;
    private boolean changed;
    /**
     * Row whose delete or set-default request is in flight, or -1 when none; another tap of the
     * same kind is ignored until the presenter's callback resets it.
     */
    private int deletingPosition = -1, defaultPosition = -1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ManageAddressContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new AddressAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(addressList);
        adapter.loadMoreEnd();
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // 绑定presenter
        new ManageAddressPresenter(this);
    }

    /**
     * Dispatches on the id of the tapped child view inside the row.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetAddressDetailsResult addressDetails = (GetAddressDetailsResult) adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.mDefault) {
            if (defaultPosition >= 0)
                return;
            defaultPosition = position;
            presenter.requestSetDefaultAddress(addressDetails);
        } else if (id == R.id.mEdit) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("address", addressDetails);
            // Edit goes through the router URI with the address under the "address" extra, the key
            // the edit screen's injector reads.
            UIRouter.getInstance().openUri(this, "zyrm://mine/editaddress", bundle, 4098);
        } else if (id == R.id.mDel) {
            if (deletingPosition >= 0)
                return;
            deletingPosition = position;
            // A null item sends id 0.
            presenter.requestDelAddress(addressDetails != null ? addressDetails.getAddressid() : 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_manage_address;
    }

    @Override
    public void initView() {
        topHead = findViewById(R.id.mTopHeadView);
        topHead.setLeftImageClickListener(this::onBackClick);

        addressList = findViewById(R.id.mRecyclerView);
        addressList.setLayoutManager(new LinearLayoutManager(ManageAddressActivity.this, LinearLayoutManager.VERTICAL, false));

        findViewById(R.id.mAddAddress).setOnClickListener(this::openAddAddress);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void openAddAddress(View view) {
        ActivityUtils.startActivityForResult(ManageAddressActivity.this, null, 4098, AddOrEditAddressActivity.class);
    }

    // 绑定Presenter
    public void attachPresenter(ManageAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetAddressDetailsResult> data = presenter.getAddressListData();
        adapter.setNewData(data);
    }

    /**
     * Removes the row recorded when delete was tapped; the guard is cleared whether or not the
     * request succeeded.
     */
    @Override
    public void updateItem(boolean isOk) {
        if (isOk) {
            adapter.remove(deletingPosition);
            changed = true;
        }
        deletingPosition = -1;
    }

    /**
     * On success the whole list is reloaded through bindPresenter rather than patching one row,
     * and the guard is cleared either way.
     */
    @Override
    public void updateDefaultItem(boolean isOk) {
        if (isOk) {
            presenter.bindPresenter();
            changed = true;
        }
        defaultPosition = -1;
    }

    /**
     * Request 4098 covers both add and edit; the form returns a non-null data intent only after a
     * save, so leaving it with back skips the reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4098 && data != null) {
            presenter.bindPresenter();
            changed = true;
        }
    }

    /**
     * Result code 100 tells the caller, such as SelectAddressActivity, to reload its list.
     */
    @Override
    public void onBackPressed() {
        if (changed) {
            setResult(100);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public View getStatusLayout(int i) {
        return null;
    }
}
