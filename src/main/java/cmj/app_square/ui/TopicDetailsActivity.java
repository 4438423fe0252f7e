/*
 * Shows one topic in a collapsing header above a paged feed of its shows, with the same more-menu,
 * like, report, delete and image-viewer flows as the show list. The topic arrives either as a
 * serialized object under KEY_DATA or as an id under KEY_ID. If the object is present, the header
 * is filled at once; if not, the presenter is told to fetch the detail and later calls
 * updateTopicView. At least one of the two extras must be supplied, because the presenter id falls
 * back to the object's id when KEY_ID is 0. The pageIndex field drives whether updateShowList
 * replaces or appends, and scrolling the app bar switches the toolbar icon tint.
 */
package cmj.app_square.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowListAdapter;
import cmj.app_square.contract.TopicDetailContract;
import cmj.app_square.presenter.TopicDetailPresenter;
import cmj.app_square.util.ImageUrlParser;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.ShowMoreDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

/**
 * Description：话题详情界面
 * 又叫所有我秀界面
 */
public class TopicDetailsActivity extends BaseActivity implements TopicDetailContract.View {
    /**
     * Key for a serialized GetShowTopicListResult.
     */
    public final static String KEY_DATA = "keydata";
    /**
     * Key for an int topic id; 0 means absent.
     */
    public final static String KEY_ID = "keyid";

    private AppCompatImageButton backButton;
    private AppCompatImageButton writeButton;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView bgImageView;
    private ImageView coverImageView;
    private AppBarLayout appBarLayout;
    private TextView discussTextView;
    private TextView createTextView;
    private TextView timeTextView;
    private TextView descTextView;
    private RecyclerView recyclerView;
    private ShowListAdapter adapter;

    /**
     * Topic shown in the header; it comes from the intent, or from the presenter when the intent
     * had none.
     */
    private GetShowTopicListResult topicDetail;
    private int topicId;
    /**
     * Records that the collapsed tint is applied, so repeated collapsed offsets skip re-tinting.
     */
    private boolean isToolbarDark;
    private TopicDetailContract.Presenter presenter;

    private ShowMoreDialog moreDialog;
    private ReportDialog reportDialog;
    //当前弹出菜单对应的条目
    private GetShowListResult moreItem;
    private int morePosition;
    //当前举报的动态id
    private String reportShowId;
    /**
     * One-based page number of the last feed request; this screen has no pull-to-refresh, so only
     * the first load uses 1.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((TopicDetailContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // A missing key leaves topicDetail null, which later selects the fetch-from-server
            // path.
            topicDetail = (GetShowTopicListResult) bundle.getSerializable(KEY_DATA);
            topicId = bundle.getInt(KEY_ID, 0);
        }
        //列表
        adapter = new ShowListAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // createHeaderView assigns descTextView, so the header must be built before
        // updateTopicView runs below.
        adapter.addHeaderView(createHeaderView());
        // Reaching the list bottom requests the next page through loadNextPage.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> openShowDetail(adapter, view, position));

        // When a topic object arrived, the header is filled at once without waiting for the
        // network.
        if (topicDetail != null) updateTopicView();
        // The presenter gets KEY_ID when it is non-zero, otherwise the object's id. The third
        // argument is true only when no object arrived. For example, a bundle holding only KEY_ID
        // 12 yields id 12 and true.
        new TopicDetailPresenter(this, topicId == 0 ? topicDetail.getTopicid() : topicId, topicDetail == null);
    }

    /**
     * 添加数据
     */
    private void loadNextPage() {
        // The counter goes up before the request, so from page 1 the next request is for page 2.
        pageIndex++;
        presenter.getShowListDataFromNet(pageIndex);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //某个控件被点击
        GetShowListResult item = (GetShowListResult) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.one_xiala) {//下拉
            // Stored in fields because the dialog's listeners are made once and read them when
            // tapped.
            moreItem = item;
            morePosition = position;
            if (moreDialog == null) {
                moreDialog = new ShowMoreDialog();
                moreDialog.setOnReportClickListener(v -> onReportItemClick(moreItem, v));
                moreDialog.setOnDeleteClickListener(v -> onDeleteItem(morePosition, v));
            }
            moreDialog.setExtraVisible(false);
            // Delete shows only for the logged-in owner; report shows in every other case.
            moreDialog.setDeleteVisible(BaseApplication.getInstance().isLoggedIn() && item.getUserid().equals(BaseApplication.getInstance().getUserId()));
            moreDialog.setReportVisible(!BaseApplication.getInstance().isLoggedIn() || !item.getUserid().equals(BaseApplication.getInstance().getUserId()));
            moreDialog.show(getFragmentManager(), getLocalClassName());

        } else if (view.getId() == R.id.one_zan) {//点赞
            // Likes update locally at once: the row is marked liked and its count raised by one,
            // alongside the presenter request.
            if (item.getIsparised() != 1) {
                presenter.addSupport(new ReqShowDel(item.getShowid(), BaseApplication.getInstance().getUserId()));
                this.adapter.getItem(position).setIsparised(1);
                this.adapter.getItem(position).setPraisenum(this.adapter.getItem(position).getPraisenum() + 1);
                // Adding the header count converts the data index to the adapter position; with
                // one header, data row 0 is adapter row 1.
                this.adapter.notifyItemChanged(position + this.adapter.getHeaderLayoutCount());
            } else {
                showToastTips("您已点赞~");
            }

        } else {//item点击
            // Other child taps are image slots; the view id picks the starting image.
            openImageScanner(view, ImageUrlParser.parseImages(item.getImgs()));
        }
    }

    /**
     * 点击举报
     */
    private void onReportItemClick(GetShowListResult item, View v) {
        // With no network, the tap does nothing and the menu stays open.
        if (NetworkUtils.isNetworkAvailable(this)) {
            moreDialog.dismiss();
            showReportDialog(item.getShowid());
        }
    }

    /**
     * 点击删除
     */
    private void onDeleteItem(int position, View v) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Uses the position saved when the menu opened; the presenter is expected to call
            // removeShowItem with it after a successful delete.
            presenter.delShow(new ReqShowDel(adapter.getItem(position).getShowid(), BaseApplication.getInstance().getUserId()), position);
        }
    }

    private void openShowDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The row item is sent as JSON under CommonConstants.KEY_DATA to the routed detail screen.
        bundle.putString(CommonConstants.KEY_DATA, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance()
                .openUri(this, "zyrm://square/showdetail", bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_topic_details;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {
        collapsingToolbar = findViewById(R.id.mCollapsingToolbarLayout);
        backButton = findViewById(R.id.mBackIB);
        writeButton = findViewById(R.id.mWriteIB);

        bgImageView = findViewById(R.id.mImageViewBg);
        coverImageView = findViewById(R.id.mImageView);

        discussTextView = findViewById(R.id.mDiscussTV);
        createTextView = findViewById(R.id.mCreateTV);
        timeTextView = findViewById(R.id.mTimeTV);

        appBarLayout = findViewById(R.id.appbar);
        // The cast picks the AppBarLayout listener overload for the lambda.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> onOffsetChanged(layout, verticalOffset));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        backButton.setOnClickListener(v -> onBackClick(v));
        writeButton.setOnClickListener(v -> onWriteClick(v));
    }

    private void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // An offset of 0 means the header is fully expanded, so the icons turn white. Full
        // collapse, where the absolute offset reaches the scroll range, applies the darker tint
        // once. Offsets in between keep the current tint. For example, with a range of 300, an
        // offset of -300 tints and -150 changes nothing.
        if (verticalOffset == 0) {
            isToolbarDark = false;
            backButton.setColorFilter(getResources().getColor(android.R.color.white));
            writeButton.setColorFilter(getResources().getColor(android.R.color.white));
        } else if (Math.abs(verticalOffset) >= layout.getTotalScrollRange() && !isToolbarDark) {
            isToolbarDark = true;
            backButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
            writeButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onWriteClick(View view) {
        Bundle bundle = new Bundle();
        // When the topic came only by id, the presenter's fetched detail is used, which is null if
        // it has not loaded yet.
        GetShowTopicListResult topic = topicDetail != null ? topicDetail : presenter.getTopicDetail();
        // The topic travels as JSON under "topicData" to the compose screen.
        bundle.putString("topicData", JSON.toJSONString(topic));
        UIRouter.getInstance()
                .openUri(this, "zyrm://square/showadd", bundle);
    }

    /**
     * 话题导语头部View
     */
    private View createHeaderView() {
        // Inflating with recyclerView as parent but not attached gives the header proper layout
        // params without adding it twice.
        View header = getLayoutInflater().inflate(R.layout.square_layout_topic_details_header, recyclerView, false);
        descTextView = header.findViewById(R.id.mTextView);
        return header;
    }

    public void attachPresenter(TopicDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateShowList() {
        int size = 0;
        // The presenter holds only the latest page. Page 1 replaces the rows, later non-empty
        // pages are appended, and a page shorter than 10 closes load-more.
        List<GetShowListResult> data = presenter.getShowListData();
        if (data != null) size = data.size();

        if (pageIndex == 1) {
            adapter.setNewData(data);

        } else {
            if (size > 0) {
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
        }

        // A page shorter than 10, empty or null included, takes loadMoreEnd(false).
        if (size < 10) adapter.loadMoreEnd(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateTopicView() {
        // Without an intent topic, the presenter's fetched detail is adopted and kept for later
        // use such as onWriteClick.
        if (topicDetail == null) topicDetail = presenter.getTopicDetail();
        collapsingToolbar.setTitle(topicDetail.getTitle());
        // The description is prefixed with a bold monospace label rendered from HTML.
        descTextView.setText(Html.fromHtml("<b><tt>导语: </tt></b>" + topicDetail.getDetails()));
        ImageLoader.loadImage(this, topicDetail.getImages(), coverImageView, ImageLoader.ImageScaleType.FUPING);
        ImageLoader.loadBackgroundImage(this, topicDetail.getImages(), bgImageView);
        discussTextView.setText("讨论: " + String.valueOf(topicDetail.getDiscusscount()));
        createTextView.setText("创建: " + topicDetail.getUsername());
        // The creation time is formatted as year-month-day.
        timeTextView.setText("时间: " + DateUtils.formatDate(topicDetail.getAddtime(), "yyyy-MM-dd"));
    }

    @Override
    public void removeShowItem(int position) {
        adapter.remove(position);
        // moreDialog exists whenever delete could have been tapped, since it is created before its
        // delete button can be shown.
        moreDialog.dismiss();
    }

    /**
     * 打开图片扫描新闻
     */
    private void openImageScanner(View view, List<String> images) {
        // A null image list opens nothing.
        if (images == null) {
            return;
        }
        String[] paths = new String[images.size()];
        for (int n = 0; n < images.size(); n++) {
            paths[n] = images.get(n);
        }
        Bundle bundle = new Bundle();
        // All image paths go as a JSON array, and the start index is put in the URI.
        bundle.putString("mPaths", JSON.toJSONString(paths));
        // Slots show_img_0 to show_img_8 map to indices 0 to 8; a view with any other id opens
        // nothing.
        if (view.getId() == R.id.show_img_0) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=0", bundle);
        } else if (view.getId() == R.id.show_img_1) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=1", bundle);
        } else if (view.getId() == R.id.show_img_2) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=2", bundle);
        } else if (view.getId() == R.id.show_img_3) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=3", bundle);
        } else if (view.getId() == R.id.show_img_4) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=4", bundle);
        } else if (view.getId() == R.id.show_img_5) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=5", bundle);
        } else if (view.getId() == R.id.show_img_6) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=6", bundle);
        } else if (view.getId() == R.id.show_img_7) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=7", bundle);
        } else if (view.getId() == R.id.show_img_8) {
            UIRouter.getInstance()
                    .openUri(this, "zyrm://news/scanimage?mPositon=8", bundle);
        }
    }

    /**
     * 初始化举报对话框
     */
    private void showReportDialog(String showid) {
        // The once-registered report listener reads this field, so it is refreshed before every
        // showing.
        reportShowId = showid;
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
            reportDialog.setOnReportListener((reportType, reason) -> submitReport(reportShowId, reportType, reason));
        }
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 提交举报
     */
    private void submitReport(String showid, int reportType, String reason) {
        // The reason index reportType is not sent; only the reason text goes into the request.
        ReqShowReport req = new ReqShowReport();
        req.setShowid(showid);
        req.setReason(reason);
        req.setUserid(BaseApplication.getInstance().getUserId());
        presenter.reportShow(req);
    }

    @Override
    public View getStatusLayout(int id) {
        // No status layout is supplied for any id.
        return null;
    }

}
