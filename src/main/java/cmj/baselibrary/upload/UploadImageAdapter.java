/*
 * Keeps the pictures chosen for upload, followed by an add cell with an empty path while fewer
 * than maxCount entries are held. addMedia rebuilds the tail after pictures are picked. convert
 * draws each cell, choosing the add view or the delete view by whether the path is empty. Clicks
 * on the delete view go to the adapter's child click listener.
 */
package cmj.baselibrary.upload;

import cmj.baselibrary.R;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The pictures of a post, up to maxCount, each with its delete button (child view mDel); while
 * there is room, the last cell (path "") adds pictures.
 */
public class UploadImageAdapter extends BaseQuickAdapter<UploadFileData, BaseViewHolder> {
    /**
     * Upper bound on cells, add cell included; it starts at 0, so without setMaxCount no add cell
     * is ever appended.
     */
    private int maxCount;

    public UploadImageAdapter() {
        super(R.layout.base_layout_upload_image_item);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Puts the picked pictures in place of the add cell, which follows them while there is room. */
    public void addMedia(List<LocalMedia> media) {
        // Removes the add cell first so new pictures land before it; an empty list skips the
        // removal.
        int last = getData().size() - 1;
        if (last >= 0 && getData().get(last).getPath().isEmpty()) {
            getData().remove(last);
        }
        for (LocalMedia picture : media) {
            getData().add(new UploadFileData(picture.getPath(), false));
        }
        // Example: with maxCount 9, eight pictures give eight entries and then the add cell, while
        // nine pictures fill the list and no add cell follows. The picked list is not cut, so more
        // than maxCount pictures can be held.
        if (getData().size() < maxCount) {
            getData().add(new UploadFileData("", false));
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFileData item) {
        boolean add = item.getPath().isEmpty();
        helper.setGone(R.id.mAdd, add);
        helper.setGone(R.id.mDel, !add);
        // The listener is set on every cell, but the delete view is gone on the add cell, so only
        // picture cells can fire it.
        helper.addOnClickListener(R.id.mDel);
        if (add) {
            helper.setImageResource(R.id.mImageView, R.drawable.base_upload_add);
        } else {
            ImageLoader.loadImage(mContext, item.getPath(), helper.getView(R.id.mImageView));
        }
    }
}
