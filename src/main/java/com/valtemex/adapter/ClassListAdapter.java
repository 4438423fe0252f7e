package com.valtemex.adapter;

import android.support.annotation.Nullable;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Lists class names only. With no layout given it uses the shared dialog row layout, which must
 * contain a title view.
 */
public class ClassListAdapter extends BaseQuickAdapter<GetInforelClassListResult, BaseViewHolder> {
	public ClassListAdapter(int layoutResId, @Nullable List<GetInforelClassListResult> data) {
		super(layoutResId, data);
	}

	public ClassListAdapter(int layoutResId) {
		super(layoutResId);
	}

	public ClassListAdapter() {
		this(R.layout.inforel_layout_dialog_classlist);
	}

	@Override
	protected void convert(BaseViewHolder helper, GetInforelClassListResult item) {
		helper.setText(R.id.title,item.getName());
	}
}
