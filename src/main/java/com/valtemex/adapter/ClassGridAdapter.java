/*
 * Splits one shared list of classes into fixed-size pages and shows a single page as an
 * icon-and-name grid. Each visible position is shifted by page times pageSize to reach the shared
 * list, so several instances can show different pages of one list. Tapping an icon serializes that
 * class to JSON and opens the class-list screen through the router. Child views are cached on each
 * row view's tag, so lookups by id are not repeated when a view is recycled.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.util.ImageLoader;

import com.valtemex.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;
import java.util.List;

public class ClassGridAdapter extends BaseAdapter {
	private int page;
	private int pageSize;

	public ClassGridAdapter(List<GetInforelClassListResult> classes, int page, int pageSize) {
		this.classes = classes;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public int getCount() {
		// A full page gives pageSize, otherwise the remainder. With 10 classes and pageSize 8,
		// page 0 gives 8 and page 1 gives 10 - 8 = 2. This assumes page * pageSize does not exceed
		// the list size.
		return classes.size() > (page + 1) * pageSize ? pageSize : classes.size() - page * pageSize;
	}

	@Override
	public Object getItem(int position) {
		// Positions are relative to the page: position 3 on page 1 with pageSize 8 reads index 11.
		return classes.get(position + page * pageSize);
	}

	@Override
	public long getItemId(int position) {
		return position + page * pageSize;
	}

	private List<GetInforelClassListResult> classes;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.inforel_layout_classlist_item, parent, false);
		}
		ImageView icon = ClassGridViewFinder.findView(itemView, R.id.image);
		TextView title = ClassGridViewFinder.findView(itemView, R.id.title);
		int index = position + page * pageSize;
		GetInforelClassListResult item = classes.get(index);
		ImageLoader.loadScaledImage(parent.getContext(), item.getIcon(), icon,
				ImageLoader.ImageScaleType.XINWENLIEBIAO);
		title.setText(item.getName());
		// The listener is set again on every bind because a recycled view would still hold the
		// listener for its previous item.
		icon.setOnClickListener(new ClassItemClickListener(parent.getContext(), item));
		return itemView;
	}

	/**
	 * Stores a SparseArray of child views as the row view's tag, so each id is looked up with
	 * findViewById only once per row view. The tag must not be used for anything else, or the cast
	 * fails.
	 */
	public static class ClassGridViewFinder {
		public static <T extends View> T findView(View baseView, int id) {
			SparseArray<View> viewHolder = ((SparseArray<View>) baseView.getTag());
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				baseView.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = baseView.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}

	/**
	 * Only the list is replaced. The page and pageSize given at construction stay the same.
	 */
	public void setClassList(ArrayList<GetInforelClassListResult> items) {
		this.classes = items;
		notifyDataSetChanged();
	}

	class ClassItemClickListener implements View.OnClickListener {
		Context context;
		GetInforelClassListResult classItem;

		public ClassItemClickListener(Context context, GetInforelClassListResult classItem) {
			this.context = context;
			this.classItem = classItem;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			// The whole class item travels to the opened screen as a JSON string under the key
			// "result".
			bundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(classItem));
			UIRouter.getInstance().openUri(v.getContext(), "zyrm://inforel/inforelclasslist", bundle);
		}
	}
}
