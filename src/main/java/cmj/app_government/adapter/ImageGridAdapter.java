/*
 * Renders the question's image grid, choosing per item between the add cell and a loaded image,
 * and toggles the delete button and caption to match.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.app_government.data.AddImageData;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The images of a question: each with its delete button; an item without a path is the cell that
 * adds one.
 */
public class ImageGridAdapter extends BaseQuickAdapter<AddImageData, BaseViewHolder> {
    public ImageGridAdapter(@Nullable List<AddImageData> data) {
        super(R.layout.govern_item_image_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddImageData item) {
        // TextUtils.isEmpty treats both a null and an empty path as the add cell.
        boolean adding = TextUtils.isEmpty(item.getPath());
        ImageView image = helper.getView(R.id.add_image_mImageView);
        if (adding) {
            image.setImageResource(R.drawable.government_add_image);
            helper.addOnClickListener(R.id.add_image_mImageView);
        } else {
            ImageLoader.loadImage(mContext, item.getPath(), image, ImageLoader.ImageScaleType.SQUARE);
            // Rows are recycled, so a holder that last showed the add cell would keep its click
            // listener; clearing it stops a real image from acting as the add button.
            image.setOnClickListener(null);
        }
        helper.setGone(R.id.image_mImageDel, !adding)
                .setGone(R.id.g_item_name, adding)
                .addOnClickListener(R.id.image_mImageDel);
    }
}
