/*
 * Binds public listing results to RecyclerView rows. Each row shows the title, the category and
 * address as one text, the prices, and the first image with rounded corners.
 */
package com.valtemex.adapter;

import android.widget.ImageView;

import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.util.ImageLoader;

import com.valtemex.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InforelListAdapter extends BaseQuickAdapter<GetInforelListResult, BaseViewHolder> {
	public InforelListAdapter(int layoutResId) {
		super(layoutResId);
	}

	public InforelListAdapter() {
		this(R.layout.inforel_layout_inforellist_item);
	}

	@Override
	protected void convert(BaseViewHolder helper, GetInforelListResult item) {
		helper.setText(R.id.title, item.title);
		// The two fields are joined with a bar, so a cname of "A" and an address of "B" display as
		// "A|B".
		helper.setText(R.id.type, item.cname + "|" + item.address);
		helper.setText(R.id.prices, item.prices);
		// If imgs is null or empty, an empty path goes to ImageLoader instead of an index lookup
		// that would throw.
		String pre_img="";
		if(item.imgs!=null && item.imgs.size()>0){
			pre_img=item.imgs.get(0);
		}
		ImageLoader.loadRoundedImage(mContext, pre_img, (ImageView) helper.getView(R.id.image), R.drawable.inforel_list_bg, 12);
	}
}
