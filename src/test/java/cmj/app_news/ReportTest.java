package cmj.app_news;

import static cmj.app_news.NewsScreens.logIn;
import static cmj.app_news.NewsScreens.open;
import static cmj.app_news.NewsScreens.started;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_news.NewsScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.ui.report.CommentListActivity;
import cmj.app_news.ui.report.ReportDetailsActivity;
import cmj.app_news.ui.report.SearchActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.weight.web.TWebView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + NewsScreens.USER + "],"
            + "\"reportclass\": [{\"cid\": 1, \"name\": \"民生\"}, {\"cid\": 2, \"name\": \"交通\"}],"
            + "\"report\": [{\"clueid\": 1, \"title\": \"路灯坏了\", \"bodys\": \"<p>东门路灯不亮</p>\", \"cluetype\": \"民生\","
            + " \"cluesource\": \"张先生\", \"imgs\": \"http://img/a.jpg\", \"listimg\": \"http://img/a.jpg\", \"addtime\": \"2026-12-13 20:00:00\"},"
            + " {\"clueid\": 2, \"title\": \"公交站台拥挤\", \"bodys\": \"<p>希望加车</p>\", \"cluetype\": \"交通\", \"addtime\": \"2026-12-14 08:00:00\"}],"
            + "\"reportfollow\": [{\"clueid\": 1, \"reportername\": \"记者\", \"bodys\": \"本周修好\", \"addtime\": \"2026-12-14 10:00:00\"}],"
            + "\"reporthotword\": [{\"searchkey\": \"路灯\"}]}");

    /** The dialog fragment the screen shows, after its views are made. */
    private static View dialog(Activity screen) {
        screen.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag(screen.getLocalClassName())).getDialog().getWindow().getDecorView();
    }

    private static void write(Activity screen, String text) {
        ((EditText) dialog(screen).findViewById(R.id.mCommentET)).setText(text);
        dialog(screen).findViewById(R.id.mSendTV).performClick();
    }

    private static ReportDetailsActivity details(String id) {
        ReportDetailsActivity details = open(ReportDetailsActivity.class, "zyrm://news/reportdetails?reportid=" + id, null);
        TestServer.await(() -> ((TextView) details.findViewById(R.id.mTitle)).length() > 0);
        return details;
    }

    @Test
    public void theDetailsShowTheBodyWithItsImagesAndTheFollowUps() {
        ReportDetailsActivity details = details("1");
        assertEquals("路灯坏了", ((TextView) details.findViewById(R.id.mTitle)).getText().toString());
        assertEquals("张先生·民生", ((TextView) details.findViewById(R.id.mSourceAndType)).getText().toString());
        TWebView body = (TWebView) ((android.view.ViewGroup) details.findViewById(R.id.webLayout)).getChildAt(0);
        assertEquals("<p>东门路灯不亮</p><br><img src=\"http://img/a.jpg\"/>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, details.findViewById(R.id.mReplaceTitle).getVisibility());
        assertEquals(Collections.singletonList("本周修好"), texts(details.findViewById(R.id.mRecyclerView), R.id.mContent));

        details.findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView3).performClick();
        assertEquals(18, BaseApplication.getInstance().getFontSize());
        assertEquals(129, body.getSettings().getTextZoom());
    }

    @Test
    public void aCommentOnAReportShowsInItsCommentList() {
        logIn();
        ReportDetailsActivity details = details("2");
        details.findViewById(R.id.mCommentsLayout).performClick();
        write(details, "确实很挤");
        assertEquals("再多说点什么吧", toast());
        write(details, "早上确实很挤，希望加车");
        TestServer.await(() -> details.getFragmentManager().findFragmentByTag(details.getLocalClassName()) == null);

        details.findViewById(R.id.mCommentsBtn).performClick();
        CommentListActivity comments = started(CommentListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView list = comments.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> texts(list, R.id.mCommentTV).size() == 1);
        assertEquals(Arrays.asList("早上确实很挤，希望加车"), texts(list, R.id.mCommentTV));
        assertEquals("1", ((TextView) details("2").findViewById(R.id.mCommentsNum)).getText().toString());
    }

    @Test
    public void theReportSearchFindsAReportByAWordOfItsTitleAndKeepsTheWordApart() {
        cmj.baselibrary.util.ActivityUtils.startActivity(SearchActivity.class);
        SearchActivity search = started(SearchActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestServer.await(() -> search.findViewById(R.id.layout_pick_item) != null);
        EditText box = search.findViewById(R.id.mSearchET);
        box.setText("路灯");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> results(search) != null && texts(results(search), R.id.title).size() == 1);
        Spanned title = (Spanned) ((TextView) results(search).getChildAt(0).findViewById(R.id.title)).getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals("路灯", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());
        assertEquals("[\"路灯\"]", SharedPrefsUtils.getInstance().getString("key_report_history"));
        assertFalse(SharedPrefsUtils.getInstance().contains("key_history"));

        results(search).getChildAt(0).performClick();
        ReportDetailsActivity details = started(ReportDetailsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestServer.await(() -> "路灯坏了".equals(((TextView) details.findViewById(R.id.mTitle)).getText().toString()));

        cmj.baselibrary.util.ActivityUtils.startActivity(SearchActivity.class);
        SearchActivity again = started(SearchActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView history = again.getSupportFragmentManager().findFragmentByTag("SearchMessageFragment").getView().findViewById(R.id.mRecyclerView);
        assertEquals("路灯", texts(history, R.id.mTitle).get(1));
        history.getChildAt(1).findViewById(R.id.mDelet).performClick();
        TestServer.await(() -> texts(history, R.id.mTitle).size() == 1);
        assertFalse(SharedPrefsUtils.getInstance().contains("key_report_history"));
    }

    private static RecyclerView results(SearchActivity search) {
        Fragment fragment = search.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void aLoggedOutCommentIsRefusedByTheServer() {
        CommentListActivity comments = open(CommentListActivity.class, "zyrm://news/reportcommentlist?id=1", null);
        comments.findViewById(R.id.mSendTV).performClick();
        write(comments, "我没有登录也想评论");
        TestServer.await(() -> "请先登录".equals(toast()));
    }
}
