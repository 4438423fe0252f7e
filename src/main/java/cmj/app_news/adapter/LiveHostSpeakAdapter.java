/*
 * Lists a live event's host messages in four row styles chosen by each item's type: plain text,
 * one large image, a grid of up to three images, and a video cover. Every row shows the time, host
 * name, optional HTML content and an optional quoted user message. Image views are registered as
 * child click targets for the host to handle. A tap on the video cover goes to a VideoPlayer that
 * is created in the constructor and tied to the same RecyclerView and adapter.
 */
package cmj.app_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import cmj.app_news.R;
import cmj.app_news.play.VideoPlayer;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveHostSpeakAdapter extends BaseMultiItemQuickAdapter<GetLiveHostSpeakResult, BaseViewHolder> {


    /**
     * Type codes map to layouts here: 0 is text only, 1 a single image, 2 an image grid and 3 a
     * video; the switch in convert must use the same codes. The RecyclerView supplies the player's
     * context and host view, and 900 is passed to VideoPlayer unchanged.
     */
    public LiveHostSpeakAdapter(List<GetLiveHostSpeakResult> data, RecyclerView view) {
        super(data);
        player = new VideoPlayer(view.getContext(), view, LiveHostSpeakAdapter.this, 900);
        addItemType(0, R.layout.news_layout_live_details_item);
        addItemType(3, R.layout.news_layout_live_details_video_item);
        addItemType(2, R.layout.news_layout_live_details_imgs_item);
        addItemType(1, R.layout.news_layout_live_details_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveHostSpeakResult item) {
        // The quote group is hidden first on every bind so a recycled row never keeps an earlier
        // item's quote; it is shown again at the end only when this item has one.
        helper.setGone(R.id.mQuoteGroup, false);
        // The top marker appears only when helper.getAdapterPosition() is 0 and the item is flagged with istop 1.
        if (helper.getAdapterPosition() == 0 && item.getIstop() == 1) {
            helper.setVisible(R.id.mIsEverTop, true);
        } else {
            helper.setVisible(R.id.mIsEverTop, false);
        }
        helper.setText(R.id.mTimeTV, DateUtils.formatDate(item.getSpeaktime(), "MM.dd HH:mm"));
        helper.setText(R.id.mHostNameTV, "[主持人]" + item.getLocke() + "：");
        // Null or empty content removes the content view from the layout with GONE.
        if (item.getSpeakcontent() != null && item.getSpeakcontent().length() > 0) {
            helper.setText(R.id.mContentTV, Html.fromHtml(item.getSpeakcontent()));
            helper.setGone(R.id.mContentTV, true);
        } else {
            helper.setGone(R.id.mContentTV, false);
        }

        switch (item.getItemType()) {
            case 0:
                break;
            case 1:
                // Type 1 needs at least one image entry; the first string of the first entry is
                // used as the image URL.
                ImageLoader.loadScaledImage(mContext, item.getImage().get(0)[0], helper.getView(R.id.mImageOne), ImageLoader.ImageScaleType.XINWENDATU);
                helper.addOnClickListener(R.id.mImageOne);
                break;
            case 2:
                ImageLoader.loadScaledImage(mContext, item.getImage().get(0)[0], helper.getView(R.id.mImageOne), ImageLoader.ImageScaleType.SQUARE);
                ImageLoader.loadScaledImage(mContext, item.getImage().get(1)[0], helper.getView(R.id.mImageTwo), ImageLoader.ImageScaleType.SQUARE);
                helper.addOnClickListener(R.id.mImageOne);
                helper.addOnClickListener(R.id.mImageTwo);
                // Type 2 needs at least two entries. With two images, the third slot and the
                // mImageType marker are hidden. Three images show the third slot. Four or more
                // also show the marker; for example, a size of 5 shows three images plus the
                // marker.
                if (item.getImage().size() >= 3) {
                    ImageLoader.loadScaledImage(mContext, item.getImage().get(2)[0], helper.getView(R.id.mImageThree), ImageLoader.ImageScaleType.SQUARE);
                    helper.setVisible(R.id.mImageThree, true);
                    helper.setVisible(R.id.mImageType, item.getImage().size() > 3);
                    helper.addOnClickListener(R.id.mImageThree);
                } else {
                    helper.setVisible(R.id.mImageThree, false);
                    helper.setVisible(R.id.mImageType, false);
                }
                break;
            case 3:
                ImageLoader.loadScaledImage(mContext, item.getVideo(), helper.getView(R.id.mPlayImage), ImageLoader.ImageScaleType.TUJI);
                FrameLayout layout = helper.getView(R.id.layoutContainer);
                // Clears any view that a previous bind of this recycled row left in the container.
                layout.removeAllViews();
                helper.getView(R.id.mPlayImage).setOnClickListener(view -> onPlayClick(helper, view));
                break;
        }
        if (item.getQuoteuserspeak() != null && item.getQuoteuserspeak().length() > 0) {
            helper.setText(R.id.mQuoteContentTV, Html.fromHtml("<font color=\"#f95f5f\">" + "@" + item.getQuoteuserlocke() + ":" + "</font>" + item.getQuoteuserspeak()));
            helper.setGone(R.id.mQuoteGroup, true);
        }
    }

    private VideoPlayer player;

    /**
     * The play position is set before playback starts, and both calls use the same helper.getAdapterPosition()
     * value.
     */
    private void onPlayClick(BaseViewHolder helper, View view) {
        player.prepare(helper.getAdapterPosition());
        player.play(helper.getAdapterPosition());
    }
}
