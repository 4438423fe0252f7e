/*
 * Feeds class names into a pop-up list of CheckedTextView rows. A null list is treated as empty,
 * and setClasses swaps the list and redraws the rows. Each row view keeps a holder in its tag, so
 * the title view is looked up only when the row is first inflated.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.R;

import java.util.List;

public class ClassPopAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return getClassAt(position);
	}

	private List<GetInforelClassListResult> classes;
	private LayoutInflater inflater;

	public ClassPopAdapter(Context context, List<GetInforelClassListResult> items) {
		this.classes = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list counts as empty, so the pop-up can be created before any classes arrive.
	 */
	public int getCount() {
		if (classes == null)
			return 0;
		else {
			return classes.size();
		}
	}

	public GetInforelClassListResult getClassAt(int position) {
		return classes.get(position);
	}

	public View getView(int position, View view, ViewGroup viewGroup) {

		ClassPopViewHolder holder;

		// A new view gets a holder stored as its tag. A recycled view reuses that holder, skipping
		// findViewById.
		if (view == null) {
			holder = new ClassPopViewHolder();
			view = inflater.inflate(R.layout.inforel_layout_pop_item, null);
			holder.title = (CheckedTextView) view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			holder = (ClassPopViewHolder) view.getTag();
		}

		holder.title.setText(classes.get(position).getName());

		return view;
	}

	public void setClasses(List<GetInforelClassListResult> items) {
		this.classes = items;
		notifyDataSetChanged();
	}

	private class ClassPopViewHolder {
		public CheckedTextView title;
	}

	/**
	 * On any click it redraws every row from the current list.
	 */
	private class ClassPopRefreshListener implements View.OnClickListener {
		public void onClick(View v) {
			ClassPopAdapter.this.notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow items when the list changes.
		return position;
	}
}
