/*
 * Binds each saved address to a row with the recipient, phone, full address, a default marker and
 * a check mark for the chosen address.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The check mark compares each row's addressid with one stored id, so only rows with that id are
 * checked.
 */
public class SelectAddressAdapter extends BaseQuickAdapter<GetAddressDetailsResult, BaseViewHolder> {

    /**
     * This is 0 until setSelectedAddressId is called.
     */
    private int selectedAddressId;

    public SelectAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectAddressAdapter() {
        this(R.layout.mine_layout_select_address_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAddressDetailsResult item) {
        helper.setText(R.id.mName, "收件人：" + item.getReceivename());
        // Only isdefault equal to 1 is passed as true.
        helper.setVisible(R.id.mDefault, item.getIsdefault() == 1);
        helper.setText(R.id.mPhone, item.getMobilephone());
        // The parts are joined with no separator. A null part appears as the text "null".
        helper.setText(R.id.mAddress, "收货地址：" + item.getProvince() + item.getCity() + item.getCounty() + item.getAddress());
        // For example, with id 12 stored, only a row whose addressid is 12 is checked. Every other
        // row is set unchecked, which clears a mark left on a reused row.
        helper.setChecked(R.id.mSelect, selectedAddressId == item.getAddressid());
    }

    /**
     * This only stores the id. Rows show it the next time they are bound.
     */
    public void setSelectedAddressId(int selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }
}
