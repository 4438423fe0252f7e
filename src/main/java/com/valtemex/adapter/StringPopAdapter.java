/*
 * Shows a list of plain strings as CheckedTextView rows in a pop-up. A null list is treated as
 * empty, and setItems swaps the list and redraws. Each row view keeps a holder in its tag, so the
 * title lookup runs only when the row is first inflated.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.valtemex.R;

import java.util.ArrayList;

public class StringPopAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	private ArrayList<String> items;
	private LayoutInflater inflater;

	public StringPopAdapter(Context context, ArrayList<String> items) {
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list counts as empty, so the adapter can be built before its strings are known.
	 */
	public int getCount() {
		if (items == null)
			return 0;
		else {
			return items.size();
		}
	}

	public String getItemText(int position) {
		return items.get(position);
	}

	public View getView(int position, View view, ViewGroup viewGroup) {

		PopViewHolder holder;

		// A fresh view gets a holder stored as its tag. A recycled view reuses it without calling
		// findViewById.
		if (view == null) {
			holder = new PopViewHolder();
			view = inflater.inflate(R.layout.inforel_layout_pop_item, null);
			holder.title = (CheckedTextView) view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			holder = (PopViewHolder) view.getTag();
		}

		holder.title.setText(items.get(position));

		return view;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	private class PopViewHolder {
		public CheckedTextView title;
	}

	/**
	 * On any click it redraws every row from the current items.
	 */
	private class StringPopRefreshListener implements View.OnClickListener {
		public void onClick(View v) {
			StringPopAdapter.this.notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
