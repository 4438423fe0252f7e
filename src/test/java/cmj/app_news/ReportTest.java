/*
 * Tests of the report screens (list, submission form, details, comments and search) against a
 * TestServer rule seeded with a user, report classes, reports, follow-ups, a hot word and
 * agreement texts. Screens are opened either by router URIs through NewsScreens.open or from the
 * intents that clicks recorded, through next. Comment input lives in a dialog fragment tagged with
 * the activity's local class name; dialog and write reach into it. Search history is checked in
 * SharedPrefsUtils to see which keys persist.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.logIn;
import static cmj.app_news.NewsScreens.open;
import static cmj.app_news.NewsScreens.started;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_news.NewsScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.ui.report.AddReportActivity;
import cmj.app_news.ui.report.CommentListActivity;
import cmj.app_news.ui.report.ReportListActivity;
import cmj.app_news.ui.report.ReportDetailsActivity;
import cmj.app_news.ui.report.SearchActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.upload.UploadImageAdapter;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.weight.web.TWebView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Report 1 has an image and a follow-up, while report 2 has neither. Agreement type 4 gives
     * the list's intro text and type 5 gives the form's hotline.
     */
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + NewsScreens.USER + "],"
            + "\"reportclass\": [{\"cid\": 1, \"name\": \"民生\"}, {\"cid\": 2, \"name\": \"交通\"}],"
            + "\"report\": [{\"clueid\": 1, \"title\": \"路灯坏了\", \"bodys\": \"<p>东门路灯不亮</p>\", \"cluetype\": \"民生\","
            + " \"cluesource\": \"张先生\", \"imgs\": \"http://img/a.jpg\", \"listimg\": \"http://img/a.jpg\", \"addtime\": \"2026-12-13 20:00:00\"},"
            + " {\"clueid\": 2, \"title\": \"公交站台拥挤\", \"bodys\": \"<p>希望加车</p>\", \"cluetype\": \"交通\", \"addtime\": \"2026-12-14 08:00:00\"}" + roads() + "],"
            + "\"reportfollow\": [{\"clueid\": 1, \"reportername\": \"记者\", \"bodys\": \"本周修好\", \"addtime\": \"2026-12-14 10:00:00\"}],"
            + "\"reporthotword\": [{\"searchkey\": \"路灯\"}],"
            + "\"agreement\": [{\"type\": 4, \"bodys\": \"身边有新闻，告诉我们\"}, {\"type\": 5, \"title\": \"报料热线\", \"bodys\": \"12345678\"}]}");

    /** Eleven older reports on the roads: two pages of a search. */
    private static String roads() {
        // i runs from 10 to 20, giving 11 reports with clueids 100 to 110 and titles 路况10 to 路况20.
        // Each entry starts with a comma so the whole string follows report 2 in the array.
        StringBuilder roads = new StringBuilder();
        for (int i = 10; i < 21; i++) {
            roads.append(", {\"clueid\": ").append(i + 90).append(", \"title\": \"路况").append(i).append("\", \"addtime\": \"2026-11-").append(i).append(" 08:00:00\"}");
        }
        return roads.toString();
    }

    /** The dialog fragment the screen shows, after its views are made. */
    private static View dialog(Activity screen) {
        // Executing pending transactions attaches a dialog fragment that was just shown, so the
        // lookup below can find it.
        screen.getFragmentManager().executePendingTransactions();
        // The tag is the activity's local class name, and the dialog's decor view is used as the
        // root for findViewById.
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag(screen.getLocalClassName())).getDialog().getWindow().getDecorView();
    }

    private static void write(Activity screen, String text) {
        ((EditText) dialog(screen).findViewById(R.id.mCommentET)).setText(text);
        // dialog() is looked up afresh for the click, after the text has been set.
        dialog(screen).findViewById(R.id.mSendTV).performClick();
    }

    private static ReportDetailsActivity details(String id) {
        // The report is chosen by the reportid query parameter of the route.
        ReportDetailsActivity details = open(ReportDetailsActivity.class, "zyrm://news/reportdetails?reportid=" + id, null);
        // An empty title means the details are not loaded yet.
        TestServer.await(() -> ((TextView) details.findViewById(R.id.mTitle)).length() > 0);
        return details;
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static <T extends Activity> T next(Class<T> screen) {
        // Reads and consumes the intent the last click started on the application.
        return started(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The report list with its first page. */
    private static ReportListActivity list() {
        ReportListActivity list = open(ReportListActivity.class, "zyrm://news/reportlist", null);
        // More than one title means the first page of reports has arrived.
        TestServer.await(() -> texts(list.findViewById(R.id.mRecyclerView), R.id.title).size() > 1);
        return list;
    }

    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        // A real 40 by 30 RGB PNG, so the picker result points at a readable image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The form reached from the list, its header filled but for the fields given empty. */
    private static AddReportActivity form(String name, String phone, String title, String content) {
        // The form is reached from the list's add button, so each form test also loads the list.
        ReportListActivity list = list();
        list.findViewById(R.id.mAddReport).performClick();
        AddReportActivity add = next(AddReportActivity.class);
        ((EditText) add.findViewById(R.id.mName)).setText(name);
        ((EditText) add.findViewById(R.id.mPhoneValues)).setText(phone);
        ((EditText) add.findViewById(R.id.mTitleValues)).setText(title);
        ((EditText) add.findViewById(R.id.mContentValues)).setText(content);
        ((CheckBox) add.findViewById(R.id.mCheckBox)).setChecked(true);
        // The hotline line fills from agreement type 5, which arrives asynchronously.
        TestServer.await(() -> ((TextView) add.findViewById(R.id.mPhone)).length() > 0);
        add.findViewById(R.id.mTypeValues).performClick();
        ListView types = dialog(add).findViewById(R.id.mListView);
        // Position 1 picks the second report class, cid 2, which is 交通.
        types.performItemClick(types.getChildAt(1), 1, 1);
        return add;
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aReportSubmittedWithTwoImagesIsListedAndShowsItsTextAndImages() throws Exception {
        // The user is logged in before submitting.
        logIn();
        AddReportActivity add = form("王先生", "13800000003", "河边垃圾没人清", "河边堆了很多垃圾，已经好几天了");
        assertEquals("交通", ((TextView) add.findViewById(R.id.mTypeValues)).getText().toString());
        assertEquals("报料热线：12345678", ((TextView) add.findViewById(R.id.mPhone)).getText().toString());
        RecyclerView grid = add.findViewById(R.id.mRecyclerView);
        // The grid's second child starts a picker for a result.
        grid.getChildAt(1).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The clip holds three URIs in order: x.png, then a.png, then b.png.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("x.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("a.png"))));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("b.png"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The picked clip is delivered as a successful result to the picker request.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked);
        // The first picture is deleted while the uploads are on the way: the others keep their own URLs.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        // Measure and layout make the new picture cells attached children before one of their
        // delete buttons is clicked.
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        grid.getChildAt(1).findViewById(R.id.mDel).performClick();
        UploadImageAdapter pictures = (UploadImageAdapter) grid.getAdapter();
        // The test waits until both remaining pictures have upload URLs; index 0 must then be
        // a.png, so the deletion shifted the list without mixing up the uploads.
        TestServer.await(() -> !pictures.getData().get(0).getUrl().isEmpty() && !pictures.getData().get(1).getUrl().isEmpty());
        assertTrue(pictures.getData().get(0).getUrl().endsWith("a.png"));
        // The header's right title submits the form.
        add.findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        TestServer.await(add::isFinishing);
        assertEquals("报料发表成功，等待审核", toast());

        ReportListActivity list = list();
        assertEquals("身边有新闻，告诉我们", ((TextView) list.findViewById(R.id.mContent)).getText().toString());
        // The new report is listed first.
        assertEquals("河边垃圾没人清", texts(list.findViewById(R.id.mRecyclerView), R.id.title).get(0));
        ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
        ReportDetailsActivity details = next(ReportDetailsActivity.class);
        TestServer.await(() -> ((TextView) details.findViewById(R.id.mTitle)).length() > 0);
        // The body web view is the first child of webLayout.
        String body = shadowOf((TWebView) ((ViewGroup) details.findViewById(R.id.webLayout)).getChildAt(0)).getLastLoadDataWithBaseURL().data;
        // The body is the content followed by "<br><img src=…/>" for each uploaded URL, in the
        // grid's order.
        assertEquals("河边堆了很多垃圾，已经好几天了<br><img src=\"" + pictures.getData().get(0).getUrl() + "\"/><br><img src=\""
                + pictures.getData().get(1).getUrl() + "\"/>", body);
        // The source and the type are joined by a middle dot.
        assertEquals("王先生·交通", ((TextView) details.findViewById(R.id.mSourceAndType)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aSubmissionWithARequiredFieldEmptyIsRefusedWithTheCodesMessageAndTheFormLinksTheNoticeAndHotline() {
        // The title is left empty.
        AddReportActivity add = form("王先生", "13800000003", "", "河边堆了很多垃圾");
        add.findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        assertEquals("请输入报料标题", toast());
        ((EditText) add.findViewById(R.id.mPhoneValues)).setText("12345");
        add.findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        // The phone is now invalid while the title is still empty, and the phone message wins, so
        // the phone is checked before the title.
        assertEquals("请输入合法的手机号", toast());
        ((CheckBox) add.findViewById(R.id.mCheckBox)).setChecked(false);
        add.findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        // With the title empty and the phone invalid, the agreement message wins, so the agreement
        // is checked before both.
        assertEquals("同意相关协议方可发表报料", toast());
        // A refused submission leaves the form open.
        assertFalse(add.isFinishing());

        add.findViewById(R.id.mPhone).performClick();
        // Tapping the hotline dials the number from agreement type 5.
        assertEquals("tel:12345678", shadowOf(add).getNextStartedActivity().getData().toString());
        add.findViewById(R.id.mDistributionAgreement).performClick();
        // The agreement link passes type 2 as an int extra.
        assertEquals(2, shadowOf(add).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void theDetailsShowTheBodyWithItsImagesAndTheFollowUps() {
        ReportDetailsActivity details = details("1");
        assertEquals("路灯坏了", ((TextView) details.findViewById(R.id.mTitle)).getText().toString());
        assertEquals("张先生·民生", ((TextView) details.findViewById(R.id.mSourceAndType)).getText().toString());
        TWebView body = (TWebView) ((ViewGroup) details.findViewById(R.id.webLayout)).getChildAt(0);
        // Report 1's body is its bodys followed by its imgs as an image tag.
        assertEquals("<p>东门路灯不亮</p><br><img src=\"http://img/a.jpg\"/>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, details.findViewById(R.id.mReplaceTitle).getVisibility());
        // The one follow-up for clueid 1 is listed.
        assertEquals(Collections.singletonList("本周修好"), texts(details.findViewById(R.id.mRecyclerView), R.id.mContent));

        details.findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        // A text size is picked from the dialog the header button shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView3).performClick();
        assertEquals(18, BaseApplication.getInstance().getFontSize());
        // The choice changes both the app's stored font size and the body web view's text zoom.
        assertEquals(129, body.getSettings().getTextZoom());
    }

    @Test
    public void aCommentOnAReportShowsInItsCommentList() {
        logIn();
        ReportDetailsActivity details = details("2");
        details.findViewById(R.id.mCommentsLayout).performClick();
        write(details, "确实很挤");
        // The shorter comment is refused with a toast and the dialog stays, so the second write
        // reuses it.
        assertEquals("再多说点什么吧", toast());
        write(details, "早上确实很挤，希望加车");
        // The dialog fragment is gone once the server has accepted the comment.
        TestServer.await(() -> details.getFragmentManager().findFragmentByTag(details.getLocalClassName()) == null);

        details.findViewById(R.id.mCommentsBtn).performClick();
        CommentListActivity comments = next(CommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> texts(list, R.id.mCommentTV).size() == 1);
        assertEquals(Arrays.asList("早上确实很挤，希望加车"), texts(list, R.id.mCommentTV));
        // Reopening the details shows the comment count from the server.
        assertEquals("1", ((TextView) details("2").findViewById(R.id.mCommentsNum)).getText().toString());
    }

    @Test
    public void theReportSearchFindsAReportByAWordOfItsTitleAndKeepsTheWordApart() {
        list().findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        SearchActivity search = next(SearchActivity.class);
        TestServer.await(() -> search.findViewById(R.id.layout_pick_item) != null);
        EditText box = search.findViewById(R.id.mSearchET);
        // The hint holds another word; the search uses the typed text, since the single result
        // contains 路灯.
        box.setHint("公交");
        box.setText("路灯");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> results(search) != null && texts(results(search), R.id.title).size() == 1);
        Spanned title = (Spanned) ((TextView) results(search).getChildAt(0).findViewById(R.id.title)).getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        // The first coloured span covers exactly the searched word in the title.
        assertEquals("路灯", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());
        // The word is stored as a JSON array under the report search's own key, and the general
        // history key is left untouched.
        assertEquals("[\"路灯\"]", SharedPrefsUtils.getInstance().getString("key_report_history"));
        assertFalse(SharedPrefsUtils.getInstance().contains("key_history"));

        results(search).getChildAt(0).performClick();
        ReportDetailsActivity details = next(ReportDetailsActivity.class);
        TestServer.await(() -> "路灯坏了".equals(((TextView) details.findViewById(R.id.mTitle)).getText().toString()));

        list().findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        SearchActivity again = next(SearchActivity.class);
        RecyclerView history = again.getSupportFragmentManager().findFragmentByTag("SearchMessageFragment").getView().findViewById(R.id.mRecyclerView);
        // The searched word appears at index 1 of the history rows.
        assertEquals("路灯", texts(history, R.id.mTitle).get(1));
        history.getChildAt(1).findViewById(R.id.mDelet).performClick();
        TestServer.await(() -> texts(history, R.id.mTitle).size() == 1);
        // Deleting the only word removes the key itself rather than leaving an empty list.
        assertFalse(SharedPrefsUtils.getInstance().contains("key_report_history"));
    }

    @Test
    public void aSearchAgainAfterPagingStartsAtItsFirstPage() {
        list().findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        SearchActivity search = next(SearchActivity.class);
        EditText box = search.findViewById(R.id.mSearchET);
        box.setText("路况");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> results(search) != null && texts(results(search), R.id.title).size() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results(search).getAdapter();
        // Scrolling to the last row loads the next page.
        results(search).scrollToPosition(adapter.getItemCount() - 1);
        // All 11 road reports match: a first page of 10, then 1 more.
        TestServer.await(() -> adapter.getData().size() == 11);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new search drops the paged results and starts again at the first page of 10.
        TestServer.await(() -> adapter.getData().size() == 10);
        results(search).scrollToPosition(adapter.getItemCount() - 1);
        // Paging after the new search again reaches all 11.
        TestServer.await(() -> adapter.getData().size() == 11);
    }

    @Test
    public void aRecreatedReportSearchStillSearchesItsHotWord() {
        list().findViewById(R.id.mTopHeadView).findViewById(R.id.mHeadRightTitle).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // The task list shows the search screen on top during the recreate.
        NewsScreens.onTop(screen.get());
        // recreate destroys the activity and builds a new one; the hot word must still be shown
        // and searchable afterwards.
        SearchActivity search = screen.recreate().get();
        TestServer.await(() -> search.findViewById(R.id.layout_pick_item) != null);
        search.findViewById(R.id.layout_pick_item).performClick();
        TestServer.await(() -> results(search) != null && texts(results(search), R.id.title).size() == 1);
    }

    private static RecyclerView results(SearchActivity search) {
        Fragment fragment = search.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        // Null until the result fragment exists and has a view, which tells waiting callers to
        // keep waiting.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void aLoggedOutCommentIsRefusedByTheServer() {
        // No user is logged in, and the comments of report 1 are opened directly by route.
        CommentListActivity comments = open(CommentListActivity.class, "zyrm://news/reportcommentlist?id=1", null);
        comments.findViewById(R.id.mSendTV).performClick();
        write(comments, "我没有登录也想评论");
        // The server's refusal comes back asynchronously as a toast, so the test waits for its
        // text.
        TestServer.await(() -> "请先登录".equals(toast()));
    }
}
