/*
 * Follows a question through the app: the list opened from the government tab, the ask form, and
 * the details with images, answer and comments. It also covers the image viewer's save, the user's
 * own asked list, and comment paging. ask fills the form as a user would and needs the list from
 * openQuestions, because the form is opened from that list's screen. The server holds one answered
 * question of institution 2, with two images and one comment. Its 25 paging comments belong to qid
 * 3, which no question has, so that list is opened directly.
 */
package cmj.app_government;

import static cmj.app_government.GovernmentTabTest.classPage;
import static cmj.app_government.GovernmentTabTest.logIn;
import static cmj.app_government.GovernmentTabTest.pull;
import static cmj.app_government.GovernmentTabTest.row;
import static cmj.app_government.GovernmentTabTest.texts;
import static cmj.app_government.GovernmentTabTest.toast;
import static cmj.app_government.InfoDetailTest.write;
import static cmj.app_government.InstitutionDetailsTest.list;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cmj.app_government.adapter.CommentListAdapter;
import cmj.app_government.bus.RxBus;
import cmj.app_government.ui.ask.GovernQuestionCommentListActivity;
import cmj.app_government.ui.ask.GovernQuestionDetailActivity;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.ui.ask.GovernQuestionUpdateActivity;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.ui.fragment.InsQuestionListFragment;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_mine.user.AskGovermentActivity;
import cmj.baselibrary.network.TestServer;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class QuestionTest {
    /**
     * The single institution belongs to class 1, so the ask form's institution picker shows it on
     * that class's page. The answerdata and stateinfo of qid 1 feed the details test.
     */
    @Rule
    public TestServer server = new TestServer("{\"user\": [{\"userid\": 7, \"locke\": \"小王\"}],"
            + "\"insclass\": [{\"cid\": 1, \"classname\": \"市直部门\"}],"
            + "\"institution\": [{\"ayid\": 2, \"cid\": 1, \"ayname\": \"市交通局\"}],"
            + "\"questionclass\": [{\"id\": 1, \"cid\": 1, \"classname\": \"咨询\"}, {\"id\": 2, \"cid\": 2, \"classname\": \"建议\"}],"
            + "\"question\": [{\"qid\": 1, \"agid\": 2, \"ischecked\": 1, \"isrecommend\": 1, \"state\": 2, \"stateinfo\": \"已回复\","
            + " \"title\": \"夜班公交能否延长\", \"classname\": \"建议\", \"description\": \"希望运营到23点\", \"commentnum\": 1,"
            + " \"images\": [\"http://localhost/a.png\", \"http://localhost/b.png\"],"
            + " \"answerdata\": [{\"xendomu\": \"市交通局\", \"notes\": \"正在研究\", \"createtime\": \"2024-08-19 09:00:00\"}]}],"
            + "\"questioncomment\": [{\"commentid\": 1, \"qid\": 1, \"userid\": 7, \"comment\": \"支持延长夜班公交\"}" + InfoDetailTest.comments("\"qid\": 3") + "]}");

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The question list, opened from the pencil of the government tab. */
    private static RecyclerView openQuestions() {
        FragmentActivity host = GovernmentTabTest.showTab();
        host.findViewById(R.id.g_f_home_title_edit).performClick();
        GovernQuestionListActivity questions = Robolectric.buildActivity(GovernQuestionListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = questions.findViewById(R.id.govern_question_mRecyclerView);
        // The list is returned only once a question row shows, which every caller needs before
        // clicking or asking.
        TestServer.await(() -> !texts(list, R.id.g_item_title).isEmpty());
        return list;
    }

    /** The details of a question, opened from a list through the route, once they have loaded. */
    private static GovernQuestionDetailActivity openDetail(RecyclerView list, String title) {
        row(list, R.id.g_item_title, title).performClick();
        // The detail is opened through the route on the application, so its Intent is taken from
        // the application's shadow rather than from the list's activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GovernQuestionDetailActivity detail = Robolectric.buildActivity(GovernQuestionDetailActivity.class, intent).setup().get();
        // A matching title is the sign the question has loaded.
        TestServer.await(() -> title.equals(text(detail, R.id.question_detail_title)));
        return detail;
    }

    /** The ask form, opened from the question list, filled as the user does it: a class, an institution, one image. */
    private static GovernQuestionUpdateActivity ask(RecyclerView questions, String title) throws Exception {
        // The ask button is reached through the list's root view, since only the list is passed
        // in.
        questions.getRootView().findViewById(R.id.govern_question_ask).performClick();
        GovernQuestionUpdateActivity ask = Robolectric.buildActivity(GovernQuestionUpdateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The class field is clicked again on each check until a dialog appears. The classes come
        // from the server, and a click before they arrive shows none. Item 0 is then the first
        // class, 咨询.
        TestServer.await(() -> {
            ask.findViewById(R.id.g_update_view_class_result).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("咨询", text(ask, R.id.g_update_view_class_result));

        ask.findViewById(R.id.g_update_view_ins_result).performClick();
        // The institution picker is started by the form. Choosing a row of class 1 fills the
        // form's institution field at once, with no wait.
        AllInstitutionListActivity all = Robolectric.buildActivity(AllInstitutionListActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        TestServer.await(() -> classPage(all, 1) != null && texts(classPage(all, 1), R.id.g_item_name).size() == 1);
        row(classPage(all, 1), R.id.g_item_name, "市交通局").performClick();
        assertEquals("市交通局", text(ask, R.id.g_update_view_ins_result));

        RecyclerView images = ask.findViewById(R.id.g_update_view_recycler);
        // The first tile of the image list opens a picker for a result. A three-byte file in the
        // cache directory is handed back as the picked image's file uri.
        images.getChildAt(0).findViewById(R.id.add_image_mImageView).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(ask).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(ask).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A count of 2 shows the picked image has joined the image list.
        TestServer.await(() -> images.getAdapter().getItemCount() == 2);

        ((TextView) ask.findViewById(R.id.g_update_view_phone_edit)).setText("13900000001");
        ((TextView) ask.findViewById(R.id.g_update_view_title_edit)).setText(title);
        ((TextView) ask.findViewById(R.id.g_update_view_content_edit)).setText("人民路的路灯一周没亮");
        ((CheckBox) ask.findViewById(R.id.g_update_view_agree_mCheckBox)).setChecked(true);
        return ask;
    }

    @Test
    public void anAskedQuestionIsListedAndItsDetailsShowIt() throws Exception {
        logIn();
        RecyclerView questions = openQuestions();
        GovernQuestionUpdateActivity ask = ask(questions, "路灯坏了");
        ask.findViewById(R.id.govern_update_post).performClick();
        // A successful post finishes the form, which the test waits for.
        TestServer.await(ask::isFinishing);

        // The list's parent is pulled to reload it, and the new question then heads the list.
        pull((View) questions.getParent());
        TestServer.await(() -> texts(questions, R.id.g_item_title).size() == 2);
        assertEquals("[路灯坏了, 夜班公交能否延长]", texts(questions, R.id.g_item_title).toString());

        // The institution's question tab is opened straight with INS_DETAIL_ID 2, the institution
        // chosen in the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstitutionDetailsActivity.class).putExtra("INS_DETAIL_ID", 2);
        InstitutionDetailsActivity institution = Robolectric.buildActivity(InstitutionDetailsActivity.class, intent).setup().get();
        RecyclerView toInstitution = list(institution, InsQuestionListFragment.class);
        TestServer.await(() -> texts(toInstitution, R.id.g_item_title).size() == 2);

        GovernQuestionDetailActivity detail = openDetail(toInstitution, "路灯坏了");
        assertEquals("咨询", text(detail, R.id.question_detail_type));
        assertEquals("人民路的路灯一周没亮", text(detail, R.id.question_detail_content));
        // One image was sent, so the image row shows but its second slot stays hidden. A new
        // question has no answer section.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.question_detail_icons).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.question_detail_image1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.question_detail_answer).getVisibility());

        detail.findViewById(R.id.question_detail_image0).performClick();
        ScanGovernImageActivity viewer = Robolectric.buildActivity(ScanGovernImageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The viewer's right header button saves the shown image. Waiting for the saved file to
        // reach length 3 lets the copy finish before its bytes are compared with the picked
        // file's.
        viewer.findViewById(cmj.baselibrary.R.id.mHeadRightImage).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "zyrm/altas/1_lamp.png");
        TestServer.await(() -> saved.length() == 3);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));

        // The user's own asked list, reached through the mine route, shows only the question just
        // asked.
        assertTrue(UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), "zyrm://mine/askgoverment", null));
        AskGovermentActivity mine = Robolectric.buildActivity(AskGovermentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView asked = mine.findViewById(cmj.app_mine.R.id.mRecyclerView);
        TestServer.await(() -> !texts(asked, cmj.app_mine.R.id.mTextView).isEmpty());
        assertEquals("[路灯坏了]", texts(asked, cmj.app_mine.R.id.mTextView).toString());
    }

    @Test
    public void aQuestionWithAnEmptyTitleIsRefused() throws Exception {
        GovernQuestionUpdateActivity ask = ask(openQuestions(), "");
        // There is no log-in and the title is empty, so posting must show exactly one more toast
        // and leave the form open.
        int shown = ShadowToast.shownToastCount();
        ask.findViewById(R.id.govern_update_post).performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("", toast());
        assertFalse(ask.isFinishing());
    }

    @Test
    public void theDetailsShowTheAnswerAndAWrittenCommentShowsInTheComments() {
        logIn();
        GovernQuestionDetailActivity detail = openDetail(openQuestions(), "夜班公交能否延长");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.question_detail_answer).getVisibility());
        assertEquals("市交通局", text(detail, R.id.question_detail_answer_ins));
        assertEquals("正在研究", text(detail, R.id.question_detail_answer_content));
        assertEquals("已回复", text(detail, R.id.question_detail_state));
        // The comment count shows the server's commentnum of 1 before anything is written.
        assertEquals("1", text(detail, R.id.question_detail_bottom_comment_num));

        // The comment is written from the bottom edit text. lock_1 then opens the comment list,
        // whose Intent the detail starts, and the new comment comes first.
        WriteCommentDialog dialog = write(detail, detail.findViewById(R.id.question_detail_bottom_editText), "早该延长了吧");
        TestServer.await(() -> !dialog.isAdded());
        detail.findViewById(R.id.question_detail_bottom_lock_1).performClick();
        GovernQuestionCommentListActivity comments = Robolectric.buildActivity(GovernQuestionCommentListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.govern_com_mRecyclerView);
        TestServer.await(() -> texts(list, R.id.g_item_title).size() == 2);
        assertEquals("[早该延长了吧, 支持延长夜班公交]", texts(list, R.id.g_item_title).toString());
    }

    @Test
    public void aCommentTheServerRefusesKeepsItsDialog() {
        GovernQuestionDetailActivity detail = openDetail(openQuestions(), "夜班公交能否延长");
        WriteCommentDialog dialog = write(detail, detail.findViewById(R.id.question_detail_bottom_editText), "早该延长了吧");
        // Not logged in, so the server refuses the comment. Idling the main looper lets any
        // pending dismiss run before the dialog is checked.
        TestServer.await(() -> "请填写完整".equals(toast()));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());
    }

    @Test
    public void aClosedAskFormLeavesNoSubscriberOnTheBus() {
        // RxBus is one shared instance, and completing it drops earlier tests' subscribers. The
        // counts here then come only from the form, built without an Intent, which subscribes on
        // setup and must unsubscribe on destroy.
        RxBus.getInstance().complete();
        ActivityController<GovernQuestionUpdateActivity> ask = Robolectric.buildActivity(GovernQuestionUpdateActivity.class).setup();
        assertTrue(RxBus.getInstance().hasSubscribers());
        ask.destroy();
        assertFalse(RxBus.getInstance().hasSubscribers());
    }

    @Test
    public void aLocalBinImageIsSavedUnderItsPngName() throws Exception {
        // A local file with a .bin name is opened in the viewer at index 0. Saving writes its
        // three bytes as photo.png in the external storage root.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.bin");
        Files.write(image.toPath(), new byte[]{4, 5, 6});
        ScanGovernImageActivity viewer = Robolectric.buildActivity(ScanGovernImageActivity.class,
                ScanGovernImageActivity.newIntent(RuntimeEnvironment.getApplication(), new String[]{image.getPath()}, 0)).setup().get();
        viewer.findViewById(cmj.baselibrary.R.id.mHeadRightImage).performClick();
        // Idling the main looper lets the save finish before the file is read.
        ShadowLooper.idleMainLooper();
        File saved = new File(Environment.getExternalStorageDirectory(), "photo.png");
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(saved.toPath()));
        // saved a second time, from its new name
        assertTrue(saved.delete());
        viewer.findViewById(cmj.baselibrary.R.id.mHeadRightImage).performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theImagesOpenInTheViewerAndTheTextSizeSetsQuestionAndAnswer() {
        GovernQuestionDetailActivity detail = openDetail(openQuestions(), "夜班公交能否延长");
        // image1 is the second of the two images, so the viewer opens at 2/2.
        detail.findViewById(R.id.question_detail_image1).performClick();
        ScanGovernImageActivity viewer = Robolectric.buildActivity(ScanGovernImageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(cmj.baselibrary.R.id.mHeadTitle)).getText().toString());

        detail.findViewById(R.id.question_detail_mFontSizeIB).performClick();
        // This font option sets the question text to 20 sp and the answer to 21 sp. Dividing the
        // pixel size by scaledDensity turns it back into sp, checked within 0.01.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView4).performClick();
        float sp = detail.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20, ((TextView) detail.findViewById(R.id.question_detail_content)).getTextSize() / sp, 0.01);
        assertEquals(21, ((TextView) detail.findViewById(R.id.question_detail_answer_content)).getTextSize() / sp, 0.01);
    }

    @Test
    public void aLaterShortPageOfCommentsIsAddedOnceAndEndsTheList() {
        // Question 3 is in no list, so its comments are opened straight by the Intent extra. Its
        // 25 comments arrive as 20, then 5. Ending at 25 with 评论1 last shows the short page was
        // added once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GovernQuestionCommentListActivity.class)
                .putExtra(GovernQuestionCommentListActivity.EXTRA_QUESTION_COMMENT_LIST, 3);
        GovernQuestionCommentListActivity comments = Robolectric.buildActivity(GovernQuestionCommentListActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.govern_com_mRecyclerView);
        CommentListAdapter adapter = (CommentListAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 20);
        TestServer.await(() -> GovernmentTabTest.ended(list, 25));
        assertEquals(25, adapter.getData().size());
        assertEquals("评论1", adapter.getData().get(24).getComment());
    }
}
