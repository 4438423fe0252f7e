/*
 * Binds a list of city-area results to RecyclerView rows, one per item, putting each result's name
 * field into the row's title view.
 */
package com.valtemex.adapter;

import android.support.annotation.Nullable;

import cmj.baselibrary.data.result.GetInforelCityAreaResult;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAreaAdapter extends BaseQuickAdapter<GetInforelCityAreaResult, BaseViewHolder> {
	public CityAreaAdapter(int layoutResId, @Nullable List<GetInforelCityAreaResult> data) {
		super(layoutResId, data);
	}

	public CityAreaAdapter(int layoutResId) {
		super(layoutResId);
	}

	/**
	 * The no-argument form reuses the dialog class-list row layout, so that layout must contain a
	 * view with id title for convert to fill.
	 */
	public CityAreaAdapter() {
		this(R.layout.inforel_layout_dialog_classlist);
	}

	@Override
	protected void convert(BaseViewHolder helper, GetInforelCityAreaResult item) {
		helper.setText(R.id.title, item.name);
	}
}
