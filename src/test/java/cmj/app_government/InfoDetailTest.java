/*
 * Drives the information detail screen under Robolectric against a TestServer that holds one user,
 * one institution, two pieces of information and their comments. The helpers open the detail
 * through the app's router, open its comment list, and write a comment through the dialog the
 * screen shows. Tests chain these helpers in order, because each one needs the activity the
 * previous one returned. Robolectric records started activities instead of launching them, so
 * every hop takes the next started Intent from a shadow and builds the activity from it. Views
 * filled from the network are read only after TestServer.await sees the expected text or count.
 */
package cmj.app_government;

import static cmj.app_government.GovernmentTabTest.logIn;
import static cmj.app_government.GovernmentTabTest.texts;
import static cmj.app_government.GovernmentTabTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_government.adapter.CommentAdapter;
import cmj.app_government.common.CommonJS;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.info.InfoCommentListActivity;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.weight.web.TWebView;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoDetailTest {
    /**
     * Information 1 belongs to institution 1 and has one comment from user 7, so its list shows
     * one row carrying that user's name. Information 2 points at agencyid 9, which no institution
     * has, and gets the 25 generated comments used for paging.
     */
    @Rule
    public TestServer server = new TestServer("{\"user\": [{\"userid\": 7, \"locke\": \"小王\"}],"
            + "\"institution\": [{\"ayid\": 1, \"ayname\": \"市教育局\"}],"
            + "\"governinfo\": [{\"infoid\": 1, \"agencyid\": 1, \"title\": \"开学安排\", \"bodys\": \"<p>九月一日开学</p>\","
            + " \"createtime\": \"2024-08-20 09:00:00\", \"commentnum\": 1}, {\"infoid\": 2, \"agencyid\": 9, \"title\": \"便民通知\", \"bodys\": \"<p>停水</p>\"}],"
            + "\"governcomment\": [{\"commentid\": 1, \"infoid\": 1, \"userid\": 7, \"comment\": \"希望早点公布课表\"}" + comments("\"infoid\": 2") + "]}");

    /**
     * 25 comments on what the owner field names (here the second information; in QuestionTest a
     * question that no list shows): 评论25 ... 评论1, the newest first.
     */
    static String comments(String owner) {
        StringBuilder json = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            // Each entry starts with a comma, so the result can be appended straight after an
            // existing array element. Ids start at i + 1, so i = 1 gives commentid 2 with text
            // 评论1, and no generated id repeats the hand-written commentid 1. The owner text is
            // pasted in as a whole JSON member, such as "infoid": 2.
            json.append(String.format(", {\"commentid\": %d, %s, \"userid\": 7, \"comment\": \"评论%d\"}", i + 1, owner, i));
        }
        return json.toString();
    }

    /** The information as a route of the app opens it. */
    private static GovernInfoDetailActivity open() {
        return open(1, "开学安排");
    }

    private static GovernInfoDetailActivity open(int id, String title) {
        Application app = RuntimeEnvironment.getApplication();
        // openUri returns true only when a route matched the uri. The started Intent is then read
        // from the application's shadow, since the router starts the activity there.
        assertTrue(UIRouter.getInstance().openUri(app, "zyrm://government/goverment_info_dal?infoid=" + id, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        GovernInfoDetailActivity info = Robolectric.buildActivity(GovernInfoDetailActivity.class, intent).setup().get();
        // The title appearing is the sign that the detail has loaded; setup() only starts the
        // loading.
        TestServer.await(() -> title.equals(((TextView) info.findViewById(R.id.govern_mNewsTitleTV)).getText().toString()));
        return info;
    }

    private static TWebView body(GovernInfoDetailActivity info) {
        // The body web view is not found by id but taken as the first child of its layout, so
        // anything placed before it in that layout would break this cast.
        return (TWebView) ((android.view.ViewGroup) info.findViewById(R.id.govern_webLayout)).getChildAt(0);
    }

    private static InfoCommentListActivity openComments(GovernInfoDetailActivity info) {
        info.findViewById(R.id.govern_mCommentsBtn).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        return Robolectric.buildActivity(InfoCommentListActivity.class, intent).setup().get();
    }

    /** The comments, once the list shows as many as count. */
    private static RecyclerView comments(InfoCommentListActivity activity, int count) {
        // The null check comes before texts is called on the list. The count must match exactly,
        // so callers know the list has reached that size and is not partly filled.
        TestServer.await(() -> activity.findViewById(R.id.govern_com_mRecyclerView) != null
                && texts(activity.findViewById(R.id.govern_com_mRecyclerView), R.id.g_item_title).size() == count);
        return activity.findViewById(R.id.govern_com_mRecyclerView);
    }

    /** Writes a comment in the dialog that the view opens, and sends it. */
    static WriteCommentDialog write(FragmentActivity activity, View opener, String text) {
        opener.performClick();
        // Showing a DialogFragment only queues a transaction. Executing it here attaches the
        // dialog, so the lookup by tag (the activity's local class name) finds it and getDialog()
        // is not null.
        activity.getSupportFragmentManager().executePendingTransactions();
        WriteCommentDialog dialog = (WriteCommentDialog) activity.getSupportFragmentManager().findFragmentByTag(activity.getLocalClassName());
        ((EditText) dialog.getDialog().findViewById(R.id.g_dialog_comment_edit)).setText(text);
        dialog.getDialog().findViewById(R.id.g_dialog_comment_send).performClick();
        return dialog;
    }

    @Test
    public void theRouteOpensTheBodyAndTheCommentsOfTheInformation() {
        GovernInfoDetailActivity info = open();
        // The body is loaded from the HTML string itself, so the exact bodys text from the server
        // is what the web view receives.
        assertEquals("<p>九月一日开学</p>", shadowOf(body(info)).getLastLoadDataWithBaseURL().data);
        assertEquals("1", ((TextView) info.findViewById(R.id.govern_mCommentsNum)).getText().toString());

        RecyclerView comments = comments(openComments(info), 1);
        assertEquals("希望早点公布课表", texts(comments, R.id.g_item_title).get(0));
        assertEquals("小王", texts(comments, R.id.g_item_name).get(0));
    }

    @Test
    public void informationWhoseInstitutionHasNoNameOpens() {
        // Information 2 names an agencyid the server has no institution for. Its title must still
        // load, and the institution name stays empty.
        GovernInfoDetailActivity info = open(2, "便民通知");
        assertEquals("", ((TextView) info.findViewById(R.id.govern_ins_name)).getText().toString());
    }

    @Test
    public void aWrittenCommentShowsInTheComments() {
        // Logging in first lets the server accept the comment. The dialog leaving the fragment
        // manager shows the send went through, and the new comment then heads the list.
        logIn();
        GovernInfoDetailActivity info = open();
        WriteCommentDialog dialog = write(info, info.findViewById(R.id.govern_mCommentsLayout), "课表什么时候公布");
        TestServer.await(() -> !dialog.isAdded());

        RecyclerView comments = comments(openComments(info), 2);
        assertEquals("[课表什么时候公布, 希望早点公布课表]", texts(comments, R.id.g_item_title).toString());
    }

    @Test
    public void aCommentTheServerRefusesKeepsItsDialog() {
        // There is no log-in here, so the send is refused. Idling the main looper after the toast
        // lets any pending dismiss run before checking that the dialog is still added.
        GovernInfoDetailActivity info = open();
        WriteCommentDialog dialog = write(info, info.findViewById(R.id.govern_mCommentsLayout), "课表什么时候公布");
        TestServer.await(() -> "请填写完整".equals(toast()));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());
    }

    @Test
    public void aLaterShortPageOfCommentsIsAddedOnceAndEndsTheList() {
        // Information 2 holds the 25 generated comments. The first page brings 20 and a later page
        // the last 5; being shorter than a page, it must end the list. A size of 25 rather than 30
        // shows it was added once, and 评论1, the oldest, is last.
        InfoCommentListActivity comments = openComments(open(2, "便民通知"));
        TestServer.await(() -> comments.findViewById(R.id.govern_com_mRecyclerView) != null);
        RecyclerView list = comments.findViewById(R.id.govern_com_mRecyclerView);
        CommentAdapter<?> adapter = (CommentAdapter<?>) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 20);
        TestServer.await(() -> comments.findViewById(R.id.govern_com_mRecyclerView) != null && GovernmentTabTest.ended(list, 25));
        assertEquals(25, adapter.getData().size());
        assertEquals("评论1", adapter.getData().get(24).getComment());
    }

    @Test
    public void anEmptyOrShortCommentIsRefused() {
        logIn();
        InfoCommentListActivity comments = openComments(open());
        View send = comments.findViewById(R.id.govern_com_mSendTV);
        // An empty text is refused with one message and a one-character text with another. Both
        // refusals leave the dialog open for editing.
        WriteCommentDialog dialog = write(comments, send, "");
        assertEquals("评论内容不能为空", toast());
        ((EditText) dialog.getDialog().findViewById(R.id.g_dialog_comment_edit)).setText("好");
        dialog.getDialog().findViewById(R.id.g_dialog_comment_send).performClick();
        assertEquals("再多说点什么吧", toast());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void theTextSizeZoomsTheBodyAndShareOpensAtTheFirstTap() {
        GovernInfoDetailActivity info = open();
        info.findViewById(R.id.govern_mFontSizeIB).performClick();
        // Picking this option of the font dialog stores the size on the application and applies a
        // matching text zoom to the body.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
        assertEquals(20, BaseApplication.getInstance().getFontSize());
        assertEquals(143, body(info).getSettings().getTextZoom());

        info.findViewById(R.id.govern_mShareBtn).performClick();
        // The share dialog is looked up in the framework fragment manager, not the support one the
        // comment dialog uses. It must be there after the first tap.
        info.getFragmentManager().executePendingTransactions();
        assertTrue(info.getFragmentManager().findFragmentByTag(info.getLocalClassName()) instanceof ShareDialog);
    }

    @Test
    public void anImageTappedInTheBodyOpensInTheViewer() {
        GovernInfoDetailActivity info = open();
        // The web view's JavaScript interface registered under onClick is taken from its shadow.
        // It is then called the way a tapped image in the page would call it.
        CommonJS page = (CommonJS) shadowOf(body(info)).getJavascriptInterface("onClick");
        page.openImage("http://localhost/a.png");
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ScanGovernImageActivity.class.getName(), intent.getComponent().getClassName());
        ScanGovernImageActivity viewer = Robolectric.buildActivity(ScanGovernImageActivity.class, intent).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(cmj.baselibrary.R.id.mHeadTitle)).getText().toString());
        assertFalse(viewer.isFinishing());
    }
}
