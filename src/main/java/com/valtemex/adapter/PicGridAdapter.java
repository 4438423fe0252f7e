/*
 * Manages a grid of chosen picture paths that always ends with an "add" tile. The constructor puts
 * the string "add" in the list, and addPic always inserts before the last element, so the tile
 * stays at the end. Every other cell shows its picture and a delete button that removes that entry
 * and redraws the grid.
 */
package com.valtemex.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cmj.baselibrary.util.ImageLoader;

import com.valtemex.R;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseAdapter {
	List<String> pics = new ArrayList<>();

	@Override
	public Object getItem(int position) {
		return getPicAt(position);
	}

	public PicGridAdapter() {
		// This placeholder is not drawn as a picture. getView treats whatever sits in the last
		// slot as the add tile.
		pics.add("add");
	}

	public int getCount() {
		if (pics == null)
			return 0;
		else {
			return pics.size();
		}
	}

	public String getPicAt(int position) {
		return pics.get(position);
	}

	public View getView(int position, View view, ViewGroup viewGroup) {

		View itemView = view;
		if (itemView == null) {
			itemView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.inforel_layout_show_pic_item, null);
		}
		ImageView img = PicViewFinder.findView(itemView, R.id.img);
		ImageView deleteImg = PicViewFinder.findView(itemView, R.id.deletimg);
		// The listener is rebuilt on every bind, so a recycled view deletes its current position
		// rather than the one it had before.
		deleteImg.setOnClickListener(new DeleteClickListener(position));
		// The last cell is always the add tile: its delete button is hidden and it loads an empty
		// path with the default drawable.
		if (position == pics.size() - 1) {
			deleteImg.setVisibility(View.GONE);
			ImageLoader.loadImage(viewGroup.getContext(), "", img, R.drawable.inforel_touxiang);
		} else {
			deleteImg.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(viewGroup.getContext(), getPicAt(position), img, R.drawable.inforel_touxiang);
		}
		return itemView;
	}

	public void addPic(String pic) {
		// Inserting at size - 1 keeps the add tile last. With ["a", "add"], addPic("b") gives
		// ["a", "b", "add"].
		pics.add(pics.size() - 1, pic);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class DeleteClickListener implements View.OnClickListener {
		int position;

		public DeleteClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// The position was captured at bind time. notifyDataSetChanged then rebinds every
			// cell, so the remaining listeners get their new positions.
			pics.remove(position);
			notifyDataSetChanged();
		}
	}

	public static class PicViewFinder {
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
}
