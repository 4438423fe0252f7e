package cmj.app_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.app_news.play.VideoListPlayer;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveHostSpeakAdapter extends BaseMultiItemQuickAdapter<GetLiveHostSpeakResult, BaseViewHolder> {


    /**
     * Item types: 0 is text only, 1 a single image, 2 several images and 3 a video. Each type has
     * its own layout.
     */
    public LiveHostSpeakAdapter(List<GetLiveHostSpeakResult> data, RecyclerView view) {
        super(data);
        player = new VideoListPlayer(mContext, view, LiveHostSpeakAdapter.this, 900);
        addItemType(0, R.layout.news_layout_live_details_item);
        addItemType(3, R.layout.news_layout_live_details_video_item);
        addItemType(2, R.layout.news_layout_live_details_imgs_item);
        addItemType(1, R.layout.news_layout_live_details_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLiveHostSpeakResult item) {
        // The quote group is hidden first so a recycled row never keeps another item's quote. It
        // is shown again below only when a quote exists.
        helper.b(R.id.mQuoteGroup, false);
        // The top marker appears only when helper.f() is 0 and the item is flagged with istop 1.
        if (helper.f() == 0 && item.getIstop() == 1) {
            helper.c(R.id.mIsEverTop, true);
        } else {
            helper.c(R.id.mIsEverTop, false);
        }
        helper.a(R.id.mTimeTV, DateUtils.formatTimeWithPattern(item.getSpeaktime(), "MM.dd HH:mm"));
        // With speaker "abc" the text reads "[主持人]abc：".
        helper.a(R.id.mHostNameTV, "[主持人]" + item.getLocke() + "：");
        if (item.getSpeakcontent() != null && item.getSpeakcontent().length() > 0) {
            helper.a(R.id.mContentTV, Html.fromHtml(item.getSpeakcontent()));
        } else {
            helper.b(R.id.mContentTV, false);
        }

        // In each image array, the first element is the one passed to the loader.
        switch (item.getItemType()) {
            case 0:
                break;
            case 1:
                ImageLoader.loadScaledImage(mContext, item.getImage().get(0)[0], (ImageView) helper.g(R.id.mImageOne), ImageLoader.ImageScaleType.XINWENDATU);
                helper.d(R.id.mImageOne);
                break;
            case 2:
                // Type 2 needs at least two images. Index 1 is read without a size check.
                ImageLoader.loadScaledImage(mContext, item.getImage().get(0)[0], (ImageView) helper.g(R.id.mImageOne), ImageLoader.ImageScaleType.SQUARE);
                ImageLoader.loadScaledImage(mContext, item.getImage().get(1)[0], (ImageView) helper.g(R.id.mImageTwo), ImageLoader.ImageScaleType.SQUARE);
                helper.d(R.id.mImageOne);
                helper.d(R.id.mImageTwo);
                // A third image is shown only when there are three or more. The extra marker
                // appears only above three; with 5 images, three are shown plus the marker.
                if (item.getImage().size() >= 3) {
                    ImageLoader.loadScaledImage(mContext, item.getImage().get(2)[0], (ImageView) helper.g(R.id.mImageThree), ImageLoader.ImageScaleType.SQUARE);
                    helper.c(R.id.mImageThree, true);
                    helper.c(R.id.mImageType, item.getImage().size() > 3);
                    helper.d(R.id.mImageThree);
                } else {
                    helper.c(R.id.mImageThree, false);
                    helper.c(R.id.mImageType, false);
                }
                break;
            case 3:
                ImageLoader.loadScaledImage(mContext, item.getVideo(), (ImageView) helper.g(R.id.mPlayImage), ImageLoader.ImageScaleType.TUJI);
                FrameLayout layout = (FrameLayout) helper.g(R.id.layoutContainer);
                // The container is emptied on every bind so a recycled row does not keep a player
                // view from another row.
                layout.removeAllViews();
                helper.g(R.id.mPlayImage).setOnClickListener(view -> onPlayClick(helper, view));
                break;
        }
        if (item.getQuoteuserspeak() != null && item.getQuoteuserspeak().length() > 0) {
            helper.a(R.id.mQuoteContentTV, Html.fromHtml("<font color=\"#f95f5f\">" + "@" + item.getQuoteuserlocke() + ":" + "</font>" + item.getQuoteuserspeak()));
            helper.b(R.id.mQuoteGroup, true);
        }
    }

    private VideoListPlayer player;

    /**
     * The play position is set before playback starts, and both calls use the same helper.f()
     * value.
     */
    private void onPlayClick(BaseViewHolder helper, View view) {
        player.setPlayPosition(helper.f());
        player.startPlay(helper.f());
    }
}
