/*
 * Binds delivery address rows: receiver, phone, and the province, city, county and street joined
 * into one line. The mDefault check box shows either each item's own default flag or a row picked
 * locally through setSelectedPosition. Clicks on the default, delete and edit views are reported
 * as child clicks.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressAdapter extends BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> {
    /**
     * -1 means nothing has been picked locally, so each item's isdefault flag decides the check.
     */
    private int selectedPosition = -1;

    public AddressAdapter() {
        this(R.layout.mine_layout_manage_address_item);
    }

    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddressDetailsResult item) {
        helper.setText(R.id.mName, "收件人：" + item.getReceivename());
        helper.setText(R.id.mPhone, item.getMobilephone());
        helper.setText(R.id.mAddress, "收货地址：" + item.getProvince() + item.getCity() + item.getCounty() + item.getAddress());

        // Once any row is picked, the server flag is ignored for every row and only the picked
        // layout position is checked.
        if (selectedPosition >= 0) {
            helper.setChecked(R.id.mDefault, helper.getLayoutPosition() == selectedPosition);
        } else {
            helper.setChecked(R.id.mDefault, item.getIsdefault() == 1);
        }

        // adapter直接设置点击
        helper.addOnClickListener(R.id.mDefault).addOnClickListener(R.id.mDel).addOnClickListener(R.id.mEdit);
    }

    public void setSelectedPosition(int selectedPosition) {
        int lastP = this.selectedPosition;
        this.selectedPosition = selectedPosition;

        // Redraws only the previously picked row and the newly picked row.
        notifyItemChanged(lastP);
        notifyItemChanged(this.selectedPosition);
    }
}
