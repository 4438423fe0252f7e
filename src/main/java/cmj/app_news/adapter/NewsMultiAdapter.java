/*
 * Renders the main news feed in five row layouts and can add an advertisement flipper under a row.
 * convert first binds the row by view type. Then, if ads are set, it removes any old banner and
 * may add a new one, chosen from the row's adapter position. Video rows start playback through one
 * VideoPlayer, created lazily and shared by the adapter. That player needs the RecyclerView passed
 * in the constructor. The setters only store values; setAdList also forces a full rebind so ads
 * show at once.
 */
package cmj.app_news.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;

import cmj.app_news.R;
import cmj.app_news.data.CateType;
import cmj.app_news.play.VideoPlayer;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表多样式适配器
 */

public class NewsMultiAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {

    /**
     * Acts only as a switch: while it is null, the " | catename" suffix is never shown.
     */
    private ArrayList<CateType> cateTypes;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    /**
     * Only the first element is ever read, for its lunbolist and adlist.
     */
    private List<GetNewsAdListResult> adList;
    /**
     * Null until the first play tap.
     */
    private VideoPlayer videoPlayer;
    private RecyclerView recyclerView;

    public NewsMultiAdapter(List data, RecyclerView recyclerView) {
        super(data);
        adList = new ArrayList<>();
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        // Type 4 uses the video layout, with R.id.mPlayImage and R.id.layoutContainer.
        addItemType(4, R.layout.news_layout_video_hybrid_list_item);

        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        //通过getItemViewType区分布局
        switch (helper.getItemViewType()) {
            case 0:
            case 1://处理子类，正常显示和大图显示的加载图片方式不同
                // Type 0 loads with the list scale type and type 1 with the big-image type.
                ImageLoader.loadRoundedImage(mContext, item.breviaryimges, helper.getView(R.id.image), helper.getItemViewType() == 0 ? ImageLoader.ImageScaleType.XINWENLIEBIAO : ImageLoader.ImageScaleType.XINWENDATU, 6);
                helper.setText(R.id.title, item.title);
                helper.setText(R.id.type, DateUtils.formatTime(item.releasetime) + ((cateTypes != null && item.catename != null && item.catename.length() > 0) ? " | " + item.catename : ""));
                //统计
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                }else
                    helper.setVisible(R.id.num, false);

                if (item.articletype != null && item.articletype.length() > 0) {
                    helper.setVisible(R.id.articletype, true);
                    helper.setVisible(R.id.articletypeIV, true);
                    helper.setText(R.id.articletype, item.articletype);
                }else {
                    helper.setVisible(R.id.articletype, false);
                    helper.setVisible(R.id.articletypeIV, false);
                }
                break;
            case 2:
                //赋值图片
                switch (item.coldata.type) {
                    case 1:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_special);
                        break;
                    case 2:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_special);
                        break;
                    case 3:
                        helper.setImageResource(R.id.mImageView, R.drawable.news_list_video);
                        break;
                }
                helper.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                //在专题下添加RecyclerView
                RecyclerView innerRecyclerView = helper.getView(R.id.mRecyclerView);
                innerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                SpecialInnerAdapter innerAdapter = new SpecialInnerAdapter();
                innerAdapter.bindToRecyclerView(innerRecyclerView);
                if (itemClickListener != null)
                    innerAdapter.setOnItemClickListener(itemClickListener);
                innerAdapter.setNewData(item.coldata.recmdnews);
                innerAdapter.setEnableLoadMore(false);
                break;
            case 3:
                if (item.breviaryimges.contains(",")) {
                    try {
                        String[] imgs = item.breviaryimges.split(",");
                        // Loads at most three images. For "a,b" the loop stops at two, so nothing
                        // is read past the array.
                        for (int i = 0; i < (imgs.length >= 3 ? 3 : imgs.length); i++) {
                            ImageLoader.loadRoundedImage(mContext, imgs[i], helper.getView(i == 0 ? R.id.image0 : i == 1 ? R.id.image1 : R.id.image2), ImageLoader.ImageScaleType.TUJI, 6);
                        }
                    } catch (Exception e) {    //预防格式不正确
                        e.printStackTrace();
                    }

                }
                helper.setText(R.id.type, DateUtils.formatTime(item.releasetime) + ((cateTypes != null && item.catename != null && item.catename.length() > 0) ? " | " + item.catename : ""));
                helper.setText(R.id.title, item.title);
                //统计
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                }else
                    helper.setVisible(R.id.num, false);
                break;
            case 4:
                helper.setText(R.id.mVideoTitleTV,item.title);
                helper.setText(R.id.mVideoTimeTV, DateUtils.formatTime(item.releasetime));
                helper.setText(R.id.mVideoScanTV,String.valueOf(item.clicknum));

                ImageLoader.loadRoundedImage(mContext, item.breviaryimges, helper.getView(R.id.mPlayImage), ImageLoader.ImageScaleType.SHIPIN, 8);

                ((FrameLayout) helper.getView(R.id.layoutContainer)).removeAllViews();

                // The listener reads the holder's position when tapped, not when bound, so it
                // still works after rows shift.
                helper.getView(R.id.mPlayImage).setOnClickListener(view->playVideo(helper,view));

                break;
        }


        //展示广告
        if (adList.size() > 0) {
            ConstraintLayout contentLayout = helper.getView(R.id.mContentLayout);


            // Removing the old flipper first keeps a recycled row from stacking a second banner.
            View adView = contentLayout.getViewById(R.id.mAdViewFlipper);
            if (adView != null) {
                contentLayout.removeView(adView);
            }

            // The row where helper.getAdapterPosition() equals getHeaderLayoutCount() gets the lunbolist banner instead of a cut ad.
            if (helper.getAdapterPosition() == getHeaderLayoutCount() && adList.get(0).getLunbolist() != null && adList.get(0).getLunbolist().size() > 0) {//展示banner广告
                addAdBanner(contentLayout, adList.get(0).getLunbolist());
            }else if(helper.getAdapterPosition()%3==0&&adList.get(0).getAdlist()!=null&&adList.get(0).getAdlist().size()>0){
                for (GetNewsAdListResult.AdlistBean data : adList.get(0).getAdlist()) {

                    if (data.getCutnum()+1 == helper.getAdapterPosition()/3) {
                        addAdBanner(contentLayout, data.getCutadlist());
                        break;
                    }
                }
            }

        }


    }

    private void playVideo(BaseViewHolder helper, View view) {
        if (videoPlayer == null) {
            // The visible scroll extent is measured once, when the player is created, and is not
            // updated afterwards.
            videoPlayer = new VideoPlayer(mContext, recyclerView, this, recyclerView.computeVerticalScrollExtent());
        }
        // prepare is called before play, each with the row's current adapter position.
        videoPlayer.prepare(helper.getAdapterPosition());

        videoPlayer.play(helper.getAdapterPosition());
    }

    private void addAdBanner(ConstraintLayout contentLayout, List<GetAdListResult> data) {
        // Full width and wrap-content height, with the top fixed to the bottom of mLine, so the
        // banner sits under the row's divider.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToBottom=R.id.mLine;
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_layout_ad_banner, contentLayout, false);
        AdapterViewFlipper flipper = view.findViewById(R.id.mAdViewFlipper);
        NewsAdListAdapter adapter = new NewsAdListAdapter(mContext);
        flipper.setAdapter(adapter);
        // The click listener is set before setAds, so clicks can be handled as soon as the ads are
        // set.
        adapter.setOnItemClickListener(result->onAdClick(result));
        adapter.setAds(data);
        contentLayout.addView(view, params);
    }

    //广告位点击
    private void onAdClick(GetAdListResult item) {
        ChoiceSkip.openAdItem(mContext,item);
    }

    //region 设置数据源

    public void setCateTypes(ArrayList<CateType> cateTypes) {
        this.cateTypes = cateTypes;
    }

    /**
     * Rebinds every row so banners appear or change straight away.
     */
    public void setAdList(List<GetNewsAdListResult> adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }

    public void setSpecialItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns null until a video has been tapped once.
     */
    public VideoPlayer getPlayer() {
        return videoPlayer;
    }
    //endregion
}
