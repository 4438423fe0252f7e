/*
 * Shows one report as a header with title, time, source and an HTML body in a web view, followed
 * by a list of follow-up reports and a comment bar. initData builds a ReportDetailsPresenter for
 * reportId. setPresenter receives that presenter, stores it and calls bindPresenter. updateView
 * then reads the loaded result from the presenter and fills the header views that createHeaderView
 * made during initView. Comments are checked locally and sent through the presenter, and
 * addCommentSuccess closes the write dialog.
 */
package cmj.app_news.ui.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportFollowAdapter;
import cmj.app_news.ui.dialog.FontSizeDialog;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.app_news.ui.report.presenter.ReportDetailsPresenter;
import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.WebViewUtils;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.NestedScrollWebView;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/reportdetails")
public class ReportDetailsActivity extends BaseActivity implements ReportDetailsContract.View {

    /**
     * Filled by the router injector from the "reportid" extra. Package-private access lets that
     * same-package injector assign it directly.
     */
    @Autowired(name = "reportid")
    String reportId;

    private ReportDetailsContract.Presenter presenter;
    private ReportFollowAdapter adapter;

    private RecyclerView recyclerView;
    private AlignTextView titleView;
    private TextView timeView;
    private TextView sourceView;
    private NestedScrollWebView webView;

    private Group replaceGroup;
    private WriteCommentDialog commentDialog;
    private TextView commentNumView;
    private FontSizeDialog fontSizeDialog;


    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ReportDetailsContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        // The presenter reference is not kept here; the presenter field is set only through
        // setPresenter.
        new ReportDetailsPresenter(this, reportId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_details;
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightClickListener((v) -> showFontSizeDialog(v));
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ReportFollowAdapter();
        recyclerView.setAdapter(adapter);
        // createHeaderView assigns titleView, timeView, sourceView, webView and replaceGroup, so
        // those fields stay null until this line runs.
        adapter.setHeaderView(createHeaderView());
        findViewById(R.id.mCommentsViewLayout).setOnClickListener((v) -> onCommentListClick(v));
        // The comment button and the comment-count layout both lead to the comment list; the third
        // area opens the write-comment dialog.
        findViewById(R.id.mCommentsBtn).setOnClickListener((v) -> onCommentBtnClick(v));
        findViewById(R.id.mCommentsLayout).setOnClickListener((v) -> onCommentLayoutClick(v));
        commentNumView = findViewById(R.id.mCommentsNum);
    }

    private void showFontSizeDialog(View v) {
        // Created once and bound to webView, which already exists because the header is built in
        // initView.
        if (fontSizeDialog == null) {
            fontSizeDialog = new FontSizeDialog(this, webView);
        }
        fontSizeDialog.show();
    }

    private void onCommentListClick(View v) {
        // Opens the comment list route with reportId appended as the id query parameter, without
        // encoding.
        UIRouter.getInstance().openUri(this, "zyrm://news/reportcommentlist?id=" + reportId, null);
    }

    private void onCommentBtnClick(View v) {
        // performClick reuses the list layout's listener, so both views open the same list.
        findViewById(R.id.mCommentsViewLayout).performClick();
    }

    private void onCommentLayoutClick(View v) {
        showCommentDialog();
    }

    private void showCommentDialog() {
        // The dialog and its send listener are made once and reused on every later open.
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener((editText) -> submitComment(editText));
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Empty text is rejected first, then anything under 5 characters. For example, "ab" fails
        // the second check and "abcde" passes.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // With no network, nothing is sent and no message is shown, so the dialog stays open with
        // its text.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ReqAddComment reqAddComment = new ReqAddComment();
            // The request carries the current user id, this report's id as clueid, and the typed
            // text.
            reqAddComment.userid = BaseApplication.getInstance().getUserId();
            reqAddComment.clueid = reportId;
            reqAddComment.comment = editText.getText().toString();
            presenter.addComment(reqAddComment);
        }
    }


    @Override
    @SuppressLint({"SetTextI18n", "AddJavascriptInterface"})
    public void updateView() {
        // Assumes the presenter already holds a non-null result when it calls back.
        GetReportDetailsResult dataBean = presenter.getReportDetailsData();
        titleView.setText(dataBean.getTitle());
        timeView.setText(DateUtils.formatTime(dataBean.getAddtime()));
        // Source and type are joined with a middle dot. A null field prints as "null".
        sourceView.setText(dataBean.getCluesource() + "·" + dataBean.getCluetype());
        webView.loadData(buildBody(dataBean));
        // At a count of 0 the badge keeps whatever visibility the layout gives it.
        if (dataBean.getCommentnum() > 0) {
            commentNumView.setVisibility(View.VISIBLE);
            commentNumView.setText(String.valueOf(dataBean.getCommentnum()));
        }
        // The follow-up group and list are shown only when at least one follow-up report exists.
        if (dataBean.getFollowreport() != null && dataBean.getFollowreport().size() > 0) {
            replaceGroup.setVisibility(View.VISIBLE);
            adapter.setNewData(dataBean.getFollowreport());
        }
    }

    @Override
    public void addCommentSuccess() {
        // The dialog is null if the user never opened it.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    /**
     * Appends each image URL from the comma-separated imgs string to the body HTML as its own img
     * tag. HTML-escaping keeps a quote in a URL from ending the src attribute. For example,
     * "a.jpg,b.jpg" yields the body followed by two br/img pairs for a.jpg and b.jpg.
     */
    private String buildBody(GetReportDetailsResult dataBean) {
        StringBuilder imgBuilder = new StringBuilder();
        if (dataBean.getImgs() != null && dataBean.getImgs().length() > 0) {
            if (dataBean.getImgs().contains(",")) {
                for (String img : dataBean.getImgs().split(",")) {
                    imgBuilder.append("<br><img src=" + "\"").append(TextUtils.htmlEncode(img)).append("\"/>");
                }
            } else {
                imgBuilder.append("<br><img src=" + "\"").append(TextUtils.htmlEncode(dataBean.getImgs())).append("\"/>");
            }
        }
        return dataBean.getBodys() + imgBuilder.toString();
    }

    /**
     * The field is assigned before bindPresenter, so any view callback made during binding finds
     * the presenter set.
     */
    public void attachPresenter(ReportDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    public View createHeaderView() {
        // The recyclerView parent only supplies layout params; false leaves attaching the header
        // to the adapter.
        View headerView = getLayoutInflater().inflate(R.layout.news_layout_report_details_header, recyclerView, false);
        titleView = headerView.findViewById(R.id.mTitle);
        timeView = headerView.findViewById(R.id.mTime);
        sourceView = headerView.findViewById(R.id.mSourceAndType);
        LinearLayout webLayout = headerView.findViewById(R.id.webLayout);
        // The web view and its clients are created only on the first call.
        if (webView == null) {
            webView = new NestedScrollWebView(this);
            WebViewUtils.initWebView(webView, this);
            webView.setWebViewClient(new TWebViewClient(this, webView, true));
            webView.setWebChromeClient(new TWebChromeClient(this));
            // Exposes CommonJS to page JavaScript under the name "onClick".
            webView.addJavascriptInterface(new CommonJS(this), "onClick");
            webLayout.removeAllViews();
            webLayout.addView(webView);
            webView.getSettings().setDefaultFontSize(14);
            int fontSize = BaseApplication.getInstance().getFontSize();
            // Maps the stored font size to a text zoom relative to the default of 14: 14 gives
            // 100, 16 gives 114, 18 gives 129, and any other value gives 143. For example, 16/14
            // is about 1.14.
            webView.getSettings().setTextZoom(fontSize == 14 ? 100 : fontSize == 16 ? 114 : fontSize == 18 ? 129 : 143);
        }
        replaceGroup = headerView.findViewById(R.id.mReplaceGroup);
        return headerView;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loads a blank page, clears history, detaches the view from its parent and only then
            // destroys it. The parent cast assumes the view is still attached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除历史
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // super runs last, so the web view is torn down while the activity is still alive.
        super.onDestroy();
    }
}
