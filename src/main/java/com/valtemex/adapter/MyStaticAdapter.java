/*
 * Binds the user's listings to a simple row showing the title, plus the address followed by two
 * spaces and the date prefix.
 */
package com.valtemex.adapter;

import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyStaticAdapter extends BaseQuickAdapter<GetInforelMyListResult, BaseViewHolder> {
	public MyStaticAdapter(int layoutResId) {
		super(layoutResId);
	}

	public MyStaticAdapter() {
		this(R.layout.inforel_layout_mystatic_item);
	}

	@Override
	protected void convert(BaseViewHolder helper, GetInforelMyListResult item) {
		helper.setText(R.id.title, item.title);
		// As in the my-list adapter, addtime needs at least ten characters or substring throws.
		helper.setText(R.id.address, item.address + "  " + item.addtime.substring(0, 10));
	}
}
