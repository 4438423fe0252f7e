/*
 * Shows the user's own listings. Each row gets a status label and a post date, and its action
 * buttons are shown or hidden according to the release code. Taps on the edit, pay and delete
 * buttons go to one OnItemActionListener, which receives the item and the row position. The
 * release code drives both getReleaseStatusText and the button visibility in convert, so the two
 * must change together.
 */
package com.valtemex.adapter;

import android.view.View;
import android.widget.ImageView;

import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.util.ImageLoader;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InforelMyListAdapter extends BaseQuickAdapter<GetInforelMyListResult, BaseViewHolder> {

	public InforelMyListAdapter(int layoutResId) {
		super(layoutResId);
	}

	public InforelMyListAdapter() {
		this(R.layout.inforel_layout_mylist_item);
	}

	@Override
	protected void convert(BaseViewHolder helper, final GetInforelMyListResult item) {
		helper.setText(R.id.title, item.title);
		helper.setText(R.id.type, getReleaseStatusText(item.release));
		// Only the first ten characters of addtime are kept, so addtime must have at least ten
		// characters, or substring throws.
		helper.setText(R.id.time, "发布于" + item.addtime.substring(0, 10));
		// With BaseQuickAdapter's setGone, true shows the view and false hides it. For release 0,
		// edit, pay and del are shown and refund is hidden. For release 3, edit is hidden.
		helper.setGone(R.id.edit, item.release != 3);//显示中的不能编辑
		helper.setGone(R.id.pay, item.release == 0);
		helper.setGone(R.id.del, true);//全部显示删除
		helper.setGone(R.id.refund, item.release == 1);
		// imgs is a comma-separated string. split always yields at least one element, so images[0]
		// exists whenever imgs is non-null.
		String[] images = item.imgs.split(",");
		ImageLoader.loadRoundedImage(mContext, images[0], (ImageView) helper.getView(R.id.image), R.drawable.inforel_list_bg, 12);
		helper.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are dropped until setOnItemActionListener has been called.
				if (itemActionListener != null) {
					// The position is read from the holder at click time, not at bind time, so it
					// reflects where the row is when tapped.
					itemActionListener.onItemEdit(item, helper.getPosition());
				}
			}
		});
		helper.getView(R.id.pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemActionListener != null) {
					itemActionListener.onItemPay(item, helper.getPosition());
				}
			}
		});
		helper.getView(R.id.del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemActionListener != null) {
					itemActionListener.onItemDel(item, helper.getPosition());
				}
			}
		});
	}

	/**
	 * There is one listener for all rows. The click handlers read this field when clicked, so
	 * setting a new listener also affects rows that are already bound.
	 */
	private InforelMyListAdapter.OnItemActionListener itemActionListener;

	public void setOnItemActionListener(InforelMyListAdapter.OnItemActionListener listener) {
		this.itemActionListener = listener;
	}

	public interface OnItemActionListener {
		void onItemEdit(GetInforelMyListResult item, int position);

		void onItemPay(GetInforelMyListResult item, int position);

		void onItemDel(GetInforelMyListResult item, int position);
	}

	/**
	 * Maps release codes 0 to 3 to their labels. Any other code returns an empty string, which
	 * leaves the type view blank.
	 */
	String getReleaseStatusText(int release) {
		String text = "";
		switch (release) {
			case 0:
				text = "待支付";
				break;
			case 1:
				text = "被驳回";
				break;
			case 2:
				text = "审核中";
				break;
			case 3:
				text = "显示中";
				break;
		}
		return text;
	}
}
