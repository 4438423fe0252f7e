/*
 * The route node lets other modules open this screen by its path. initData reads newsid from the
 * intent and builds the presenter, which registers through setPresenter, and loading starts at
 * once. When the details arrive, updateView fills in the title, a line with the source and the
 * time, the web body and the comment count. The comments button passes the id and the count on to
 * the comment list route.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.ui.news.contract.NewsDetailsContract;
import cmj.app_news.ui.news.presenter.NewsDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.weight.web.TWebView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * A news article, opened by its newsid: title, source and time, the body, and the way to its
 * comments.
 */
@RouteNode(path = "/NewsDetailsVC", desc = "新闻详情")
public class NewsDetailsActivity extends BaseActivity implements NewsDetailsContract.View {
    private String newsid;

    private NewsDetailsContract.Presenter presenter;
    private TextView titleText, sourceText, commentsButton;
    private TWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_news_details;
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.mTitle);
        sourceText = findViewById(R.id.mSource);
        webView = findViewById(R.id.mWebView);
        commentsButton = findViewById(R.id.mCommentsBtn);
        commentsButton.setOnClickListener(this::openComments);
        // Registers the mContent view as the area the status layout works on.
        initStatusLayout(findViewById(R.id.mContent));
    }

    @Override
    public void initData(Bundle bundle) {
        newsid = getIntent().getStringExtra("newsid");
        // The presenter is not stored here; it comes back through setPresenter.
        new NewsDetailsPresenter(this, newsid);
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (NewsDetailsContract.Presenter) presenter;
        // bindPresenter runs inside setPresenter, so the request starts as soon as the presenter's
        // constructor registers itself.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        GetNewsDetailsResult details = presenter.getNewsDetails();
        titleText.setText(details.getTitle());
        // The source and the release time are joined by two spaces, and the time is formatted as
        // year-month-day hours:minutes.
        sourceText.setText(details.getSource() + "  " + DateUtils.formatDate(details.getReleasetime(), "yyyy-MM-dd HH:mm"));
        webView.loadData(details.getContent());
        commentsButton.setText("评论 " + details.getCommentnum());
    }

    private void openComments(View view) {
        GetNewsDetailsResult details = presenter.getNewsDetails();
        // If the details have not arrived yet, the count sent is 0, so the tap does not fail on
        // null.
        UIRouter.getInstance().openUri(this, "zyrm://news/commentlist?newsid=" + newsid
                + "&comnum=" + (details != null ? details.getCommentnum() : 0), null);
    }

    @Override
    public View getStatusLayout(int id) {
        return findViewById(id);
    }
}
