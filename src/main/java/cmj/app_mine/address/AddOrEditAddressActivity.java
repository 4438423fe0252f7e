/*
 * Form screen that creates a new delivery address or edits the one passed in as addressDetails.
 * initView finds the fields, and initData prefills them from addressDetails. The region is chosen
 * in PickAddressActivity, and its result comes back through onActivityResult into selectedArea.
 * saveAddress validates the form, builds a ReqAddOrEidtAddress for the presenter and copies the
 * same values into addressDetails, which updateView returns to the caller before finishing.
 */
package cmj.app_mine.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.app_mine.presenter.AddOrEditAddressPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.SelectAreaData;
import cmj.baselibrary.util.ActivityUtils;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/editaddress", desc = "添加编辑地址")
public class AddOrEditAddressActivity extends BaseActivity implements AddOrEditAddressContract.View {
    private EditText consigneeEdit, phoneEdit, addressDetailEdit;
    private TextView areaText;
    private CheckBox defaultCheckBox;

    /**
     * Province, city and county currently chosen; null until a region is picked or an existing
     * address is loaded, and saveAddress refuses to save while it is null.
     */
    private SelectAreaData selectedArea;        // 选择的区域
    private AddOrEditAddressContract.Presenter presenter;

    /**
     * Filled from the "address" intent extra by the router's injector; null means a new address is
     * being added rather than an existing one edited.
     */
    @Autowired(name = "address")
    GetAddressDetailsResult addressDetails;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((AddOrEditAddressContract.Presenter) presenter);
    }

    /**
     * Runs after initView, since it writes into the views found there. When editing, it seeds
     * selectedArea from the address so an unchanged region still passes the save check, and
     * isdefault 1 checks the box while any other value leaves it unchecked. The presenter built at
     * the end is not kept here; the field is set only through setPresenter and attachPresenter.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        if (addressDetails != null) {
            selectedArea = new SelectAreaData();
            selectedArea.setProvince(addressDetails.getProvince());
            selectedArea.setCity(addressDetails.getCity());
            selectedArea.setCounty(addressDetails.getCounty());

            consigneeEdit.setText(addressDetails.getReceivename());
            phoneEdit.setText(addressDetails.getMobilephone());
            areaText.setText(addressDetails.getProvince() + " " + addressDetails.getCity() + " " + addressDetails.getCounty());
            addressDetailEdit.setText(addressDetails.getAddress());
            defaultCheckBox.setChecked((addressDetails.getIsdefault() == 1));
        }

        // 绑定presenter
        new AddOrEditAddressPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_add_or_edit_address;
    }

    @Override
    public void initView() {
        consigneeEdit = findViewById(R.id.mConsigneeValue);
        phoneEdit = findViewById(R.id.mPhoneNumValue);
        addressDetailEdit = findViewById(R.id.mAddressDetailsValue);
        areaText = findViewById(R.id.mAddressValue);
        defaultCheckBox = findViewById(R.id.mDefaultAddressValue);

        findViewById(R.id.mSavaAddress).setOnClickListener(this::onSaveClick);
        areaText.setOnClickListener(this::openAreaPicker);
    }

    private void onSaveClick(View view) {
        saveAddress();
    }

    /**
     * Sends the current region to the picker under CommonConstants.KEY_DATA so it can preselect
     * it; when adding with no region chosen yet the value is null and the picker starts empty.
     * Request code 4098 is the one onActivityResult checks.
     */
    private void openAreaPicker(View view) {
        // 设置默认区域
        if (addressDetails != null && selectedArea == null) {
            selectedArea = new SelectAreaData();
            selectedArea.setCounty(addressDetails.getCounty());
            selectedArea.setCity(addressDetails.getCity());
            selectedArea.setProvince(addressDetails.getProvince());
        }

        Bundle data = new Bundle();
        data.putParcelable(CommonConstants.KEY_DATA, selectedArea);
        ActivityUtils.startActivityForResult(AddOrEditAddressActivity.this, data, 4098, PickAddressActivity.class);
    }

    /**
     * Checks the fields in form order and stops at the first empty one with a toast: name, phone,
     * region, then street. A request is built and sent only when all four pass.
     */
    private void saveAddress() {
        if (TextUtils.isEmpty(consigneeEdit.getText())) {
            showToastTips("请填写收件人姓名");
            return;
        }

        if (TextUtils.isEmpty(phoneEdit.getText())) {
            showToastTips("请填写收件人手机号");
            return;
        }

        if (selectedArea == null) {
            showToastTips("请选择收件所在地区");
            return;
        }

        if (TextUtils.isEmpty(addressDetailEdit.getText())) {
            showToastTips("请填写收件街道");
            return;
        }

        ReqAddOrEidtAddress addressRequest = new ReqAddOrEidtAddress();
        // The address id is set only when editing, so a new address goes out without one.
        if (addressDetails != null) {
            addressRequest.setAddressid(addressDetails.getAddressid());
        }
        addressRequest.setUserid(BaseApplication.getInstance().getUserId());
        addressRequest.setReceivename(consigneeEdit.getText().toString());
        addressRequest.setMobilephone(phoneEdit.getText().toString());
        addressRequest.setProvince(selectedArea.getProvince());
        addressRequest.setCity(selectedArea.getCity());
        addressRequest.setCounty(selectedArea.getCounty());
        addressRequest.setAddress(addressDetailEdit.getText().toString());
        addressRequest.setIsdefault(defaultCheckBox.isChecked() ? 1 : 0);

        // Mirrors the submitted values into addressDetails, creating it when adding, so updateView
        // can return the saved address to the caller; the default flag is encoded as 1 or 0 in
        // both objects.
        if (addressDetails == null)
            addressDetails = new GetAddressDetailsResult();
        addressDetails.setReceivename(consigneeEdit.getText().toString());
        addressDetails.setMobilephone(phoneEdit.getText().toString());
        addressDetails.setProvince(selectedArea.getProvince());
        addressDetails.setCity(selectedArea.getCity());
        addressDetails.setCounty(selectedArea.getCounty());
        addressDetails.setAddress(addressDetailEdit.getText().toString());
        addressDetails.setIsdefault(defaultCheckBox.isChecked() ? 1 : 0);
        presenter.addEditAddress(addressRequest);
    }

    /**
     * Accepts only request 4098 with result code 100, which PickAddressActivity sets on confirm; a
     * cancelled picker leaves selectedArea and the label untouched.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4098 && resultCode == 100) {
            if (data != null) {
                selectedArea = data.getParcelableExtra(CommonConstants.KEY_DATA);
                areaText.setText(selectedArea.getProvince() + " " + selectedArea.getCity() + " " + selectedArea.getCounty());
            }
        }
    }

    /**
     * Calls bindPresenter as soon as the presenter is stored; this must happen before saveAddress,
     * which calls through the field.
     */
    public void attachPresenter(AddOrEditAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Called back once the save completes; returns result code 100 with addressDetails under
     * KEY_DATA and closes, and the non-null intent is what ManageAddressActivity checks before
     * reloading.
     */
    @Override
    public void updateView() {
        Intent intent = new Intent();
        intent.putExtra(CommonConstants.KEY_DATA, addressDetails);
        setResult(100, intent);
        finish();
    }

    @Override
    public View getStatusLayout(int i) {
        return null;
    }
}
