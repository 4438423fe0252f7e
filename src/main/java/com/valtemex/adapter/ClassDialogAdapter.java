/*
 * Binds class-list results to RecyclerView rows for a dialog, writing each result's name into the
 * row's title view.
 */
package com.valtemex.adapter;

import android.support.annotation.Nullable;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassDialogAdapter extends BaseQuickAdapter<GetInforelClassListResult, BaseViewHolder> {
	public ClassDialogAdapter(int layoutResId, @Nullable List<GetInforelClassListResult> data) {
		super(layoutResId, data);
	}

	public ClassDialogAdapter(int layoutResId) {
		super(layoutResId);
	}

	/**
	 * The default layout is the same dialog row layout used by the other list adapters, so it must
	 * contain a view with id title.
	 */
	public ClassDialogAdapter() {
		this(R.layout.inforel_layout_dialog_classlist);
	}

	@Override
	protected void convert(BaseViewHolder helper, GetInforelClassListResult item) {
		helper.setText(R.id.title,item.getName());
	}
}
