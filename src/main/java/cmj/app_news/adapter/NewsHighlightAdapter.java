/*
 * Renders a search-result news list in several layouts, keyed by item type, and draws the search
 * keyword in red. Types 0, 1 and 4 share the text-and-image binding; 0 and 4 use the same
 * small-image layout. Type 2 is a special-topic row with its own horizontal inner list. Type 3 is
 * an atlas row with up to three images. setKeyword and setSpecialItemClickListener only store
 * values that convert reads at bind time, so they must be set before the rows bind to take effect.
 */
package cmj.app_news.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsHighlightAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {

    /**
     * Handed to each special row's inner adapter at bind time, so item taps go to the host.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    public NewsHighlightAdapter(List data) {
        super(data);
        // Each layout must provide the view ids its case in convert uses, such as R.id.title,
        // R.id.type and R.id.num for types 0, 1 and 4.
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        addItemType(4, R.layout.news_layout_news_small_image_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
            case 4:
                ImageLoader.loadRoundedImage(mContext, item.breviaryimges, helper.getView(R.id.image), ImageLoader.ImageScaleType.XINWENLIEBIAO, 6);
                // A null keyword skips highlighting. Otherwise every match is wrapped in a red
                // font tag and the title is rendered as HTML.
                if (keyword != null && item.title.contains(keyword)) {
                    //加入文字红色标记
                    String result = item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    helper.setText(R.id.title, Html.fromHtml(result));
                } else {
                    helper.setText(R.id.title, item.title);
                }

                // The date alone, or date + " | " + catename when catename is non-empty, for
                // example "<date> | Sports".
                helper.setText(R.id.type, DateUtils.formatTime(item.releasetime) + ((item.catename != null && item.catename.length() > 0) ? " | " + item.catename : ""));
                //统计
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                } else
                    helper.setVisible(R.id.num, false);

                // The label and its icon are shown or hidden together, depending on whether
                // articletype has text.
                if (item.articletype != null && item.articletype.length() > 0) {
                    helper.setVisible(R.id.articletype, true);
                    helper.setVisible(R.id.articletypeIV, true);
                    helper.setText(R.id.articletype, item.articletype);
                } else {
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
                // Only the coldata title part is highlighted. The stype prefix and "|" go in
                // unchanged.
                if (keyword != null && item.coldata.title.contains(keyword)) {
                    //加入文字红色标记
                    String result = item.coldata.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    helper.setText(R.id.title, Html.fromHtml(item.coldata.stype + "|" + result));
                } else {
                    helper.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                }
                //在专题下添加RecyclerView
                RecyclerView innerRecyclerView = helper.getView(R.id.mRecyclerView);
                // A new layout manager and inner adapter are built each time the row binds. The
                // inner list is filled from coldata.recmdnews, and load-more is off because that
                // list is complete.
                innerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                SpecialInnerAdapter innerAdapter = new SpecialInnerAdapter();
                innerAdapter.bindToRecyclerView(innerRecyclerView);
                if (itemClickListener != null)
                    innerAdapter.setOnItemClickListener(itemClickListener);
                innerAdapter.setNewData(item.coldata.recmdnews);
                innerAdapter.setEnableLoadMore(false);
                break;
            case 3:
                // A value with no comma loads none of the three images. With "a,b", image0 and
                // image1 load, then imgs[2] throws. The catch stops the rest, and the title below
                // is still set.
                if (item.breviaryimges.contains(",")) {
                    try {
                        String[] imgs = item.breviaryimges.split(",");
                        ImageLoader.loadRoundedImage(mContext, imgs[0], helper.getView(R.id.image0), ImageLoader.ImageScaleType.TUJI, 6);
                        ImageLoader.loadRoundedImage(mContext, imgs[1], helper.getView(R.id.image1), ImageLoader.ImageScaleType.TUJI, 6);
                        ImageLoader.loadRoundedImage(mContext, imgs[2], helper.getView(R.id.image2), ImageLoader.ImageScaleType.TUJI, 6);
                    } catch (Exception e) {    //预防格式不正确
                        e.printStackTrace();
                    }

                }
                if (keyword != null && item.title.contains(keyword)) {
                    //加入文字红色标记
                    String result = item.title.replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
                    helper.setText(R.id.title, Html.fromHtml(result));
                } else {
                    helper.setText(R.id.title, item.title);
                }
                break;
        }
    }


    /**
     * Read by every case's title binding; null means no highlighting.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSpecialItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
