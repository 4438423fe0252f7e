/*
 * Drives the square's show screens end to end under Robolectric. The TestServer is seeded with two
 * users, two topics, two shows and one comment on show 2. Each test reaches a screen through the
 * router or by clicking as a user would, waits for its list to fill with SquareScreens.items, and
 * then reads row views, toasts or dialogs. Several tests then reopen a screen to check that a
 * like, post or delete shows up in freshly loaded data, not only in the clicked view. Tests that
 * act as a user call logIn first, which makes user 1 the current user.
 */
package cmj.app_square;

import static cmj.app_square.SquareScreens.USERS;
import static cmj.app_square.SquareScreens.items;
import static cmj.app_square.SquareScreens.layOut;
import static cmj.app_square.SquareScreens.logIn;
import static cmj.app_square.SquareScreens.open;
import static cmj.app_square.SquareScreens.row;
import static cmj.app_square.SquareScreens.started;
import static cmj.app_square.SquareScreens.text;
import static cmj.app_square.SquareScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import cmj.app_square.ui.ShowAddActivity;
import cmj.app_square.ui.ShowDetailActivity;
import cmj.app_square.ui.ShowListActivity;
import cmj.app_square.ui.ShowTopicListActivity;
import cmj.app_square.ui.TopicDetailsActivity;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.network.TestServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowsTest {
    /**
     * Show 2 belongs to user 2, has the later addtime and two comma-separated image URLs. Show 1
     * belongs to user 1 and has one image. The single comment is user 1's, on show 2.
     */
    @Rule
    public TestServer server = new TestServer("{" + USERS + ","
            + " \"showtopic\": [{\"topicid\": 1, \"title\": \"#晒美食#\", \"username\": \"小明\", \"addtime\": \"2026-12-01 09:00:00\"},"
            + " {\"topicid\": 2, \"title\": \"#随手拍#\", \"username\": \"小红\", \"addtime\": \"2026-12-02 09:00:00\"}],"
            + " \"show\": [{\"showid\": 1, \"userid\": 1, \"details\": \"#晒美食#早饭\", \"images\": \"http://localhost/a.jpg\", \"topicid\": 1, \"addtime\": \"2026-12-13 08:00:00\"},"
            + " {\"showid\": 2, \"userid\": 2, \"details\": \"#随手拍#公园\", \"images\": \"http://localhost/b.jpg,http://localhost/c.jpg\", \"topicid\": 2, \"addtime\": \"2026-12-14 08:00:00\"}],"
            + " \"showcomment\": [{\"commentid\": 1, \"showid\": 2, \"userid\": 1, \"bodys\": \"真美\", \"addtime\": \"2026-12-14 09:00:00\"}]}");

    /**
     * Holds the PNG files made by picture. JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The show list, topic list, topic details and show detail screens all use mRecyclerView for
     * their main list, so this one lookup serves all of them.
     */
    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void theShowListShowsTheShowsWithTheirImagesNewestFirst() {
        ShowListActivity screen = open("zyrm://square/showlist", ShowListActivity.class);
        // Data item 0 is show 2, the later of the two, which is what newest-first gives for this
        // seed.
        List<GetShowListResult> shows = items(list(screen), 2);
        assertEquals("2", shows.get(0).getShowid());
        items(screen.findViewById(R.id.mHotRecyclerView), 2);
        // Row positions run one ahead of data indexes on this list. Position 1 shows data item 0,
        // show 2, which carries user 2's name.
        View grid = row(screen, list(screen), 1);
        assertEquals("小红", text(grid, R.id.one_name));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.show_img_1).getVisibility());
        // Show 2 has two images, so the third slot of the first image row is hidden with INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, ((android.view.ViewGroup) grid.findViewById(R.id.mImageLayout0)).getChildAt(2).getVisibility());
        // Position 2 is show 1, whose single image fills show_img_0.
        assertEquals(View.VISIBLE, row(screen, list(screen), 2).findViewById(R.id.show_img_0).getVisibility());
    }

    @Test
    public void aLikeRaisesTheCountOnceAndTheServerKeepsIt() {
        logIn();
        ShowListActivity screen = open("zyrm://square/showlist", ShowListActivity.class);
        items(list(screen), 2);
        View like = row(screen, list(screen), 1).findViewById(R.id.one_zan);
        // The first click raises show 2's count from 0 to 1 and checks the view. The second click
        // must not add another like; it only shows the toast for a repeated like.
        like.performClick();
        assertEquals("1", ((TextView) like).getText().toString());
        assertTrue(((Checkable) like).isChecked());
        like.performClick();
        assertEquals("您已点赞~", toast());

        // A new screen reloads the list, so the count of 1 and the liked flag must come from the
        // reloaded data.
        ShowListActivity again = open("zyrm://square/showlist", ShowListActivity.class);
        // The type witness is needed because the result goes straight into get(0), with no target
        // type to infer T from.
        GetShowListResult liked = SquareScreens.<GetShowListResult>items(list(again), 2).get(0);
        assertEquals(1, liked.getPraisenum());
        assertEquals(1, liked.getIsparised());
    }

    /**
     * Writes a blank 40 by 30 RGB PNG, so the picker result points at a real image file.
     */
    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void aShowPostedFromATopicWithTextAndTwoPicturesComesFirst() throws Exception {
        logIn();
        // Entering through topic 2 makes the add screen preset that topic's title.
        TopicDetailsActivity topic = topicDetails(2);
        topic.findViewById(R.id.mWriteIB).performClick();
        ShowAddActivity add = started(topic, ShowAddActivity.class);
        assertEquals("#随手拍#", text(add.getWindow().getDecorView(), R.id.mTopic));
        ((TextView) add.findViewById(R.id.mEditText)).setText("落日");
        // The counter shows how many characters remain: two typed characters leave 138, so the
        // limit is 140, which the too-long test exceeds by one.
        assertEquals("138字", text(add.getWindow().getDecorView(), R.id.mFontNum));

        RecyclerView grid = add.findViewById(R.id.mRecyclerView);
        // Clicking the tile at position 0 starts an activity for result. Its intent is captured so
        // the picker's answer can be sent back to the same request.
        row(add, grid, 0).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // A ClipData holding two URIs stands for a two-picture selection.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("a.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("b.png"))));
        picked.setClipData(clip);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, picked);
        // Two chosen pictures give three grid items.
        List<UploadFileData> pictures = items(grid, 3);
        // The first two items are the pictures. The test waits until both have a non-empty URL,
        // meaning their uploads have been answered.
        TestServer.await(() -> !pictures.get(0).getUrl().isEmpty() && !pictures.get(1).getUrl().isEmpty());

        // The header's right title publishes the show. The screen finishing marks success.
        add.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        TestServer.await(add::isFinishing);
        assertEquals("发表成功", toast());

        ShowListActivity shows = open("zyrm://square/showlist", ShowListActivity.class);
        // There are now three shows, and the new one sorts first.
        GetShowListResult posted = SquareScreens.<GetShowListResult>items(list(shows), 3).get(0);
        // The stored text is the topic title followed by the typed text.
        assertEquals("#随手拍#落日", posted.getNotes());
        assertEquals(2, posted.getImgs().size());
        // The image URLs carry the test server's host and port, so the uploaded URLs were sent,
        // not the local file URIs.
        assertTrue(posted.getImgs().get(0).startsWith("http://localhost:"));
        assertEquals(2, posted.getTopics().get(0).getId());
    }

    /** The topic's screen, reached as the user does: the show list's more topics, then the topic. */
    private static TopicDetailsActivity topicDetails(int topicId) {
        ShowListActivity shows = open("zyrm://square/showlist", ShowListActivity.class);
        shows.findViewById(R.id.mShowTopicMore).performClick();
        ShowTopicListActivity topics = started(shows, ShowTopicListActivity.class);
        items(list(topics), 2);
        // Topic 1 maps to row 0 and any other id to row 1, which matches the order of the two
        // seeded topics.
        row(topics, list(topics), topicId == 1 ? 0 : 1).performClick();
        return started(topics, TopicDetailsActivity.class);
    }

    @Test
    public void aTopicListsItsShowsAndALikeThereShowsOnItsRow() {
        logIn();
        TopicDetailsActivity topic = topicDetails(2);
        // Topic 2 holds only show 2.
        List<GetShowListResult> shows = items(list(topic), 1);
        assertEquals("2", shows.get(0).getShowid());
        // As on the show list, row 1 carries data item 0.
        row(topic, list(topic), 1).findViewById(R.id.one_zan).performClick();
        layOut(topic);
        assertEquals("1", text(row(topic, list(topic), 1), R.id.one_zan));
    }

    @Test
    public void anEmptyShowIsRefusedAndATooLongOneIsNotSent() {
        logIn();
        // Opened by URI, with no topic and no text, so there is nothing to publish.
        ShowAddActivity add = open("zyrm://square/showadd", ShowAddActivity.class);
        add.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        // The refusal toast is awaited, and the screen must stay open.
        TestServer.await(() -> "请填写完整".equals(toast()));
        assertFalse(add.isFinishing());

        ((TextView) add.findViewById(R.id.mEditText)).setText(new String(new char[141]).replace('\0', '字'));
        // 141 characters is one more than the 140 the counter implies. Publishing is refused with
        // the too-long toast, and the screen stays open.
        add.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        assertEquals("篇幅超越限制，精简一下再发表吧~", toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theMoreMenuDeletesTheUsersOwnShowAndReportsAnothers() {
        logIn();
        ShowListActivity screen = open("zyrm://square/showlist", ShowListActivity.class);
        items(list(screen), 2);
        // Row 1 is show 2, owned by user 2. For the logged-in user 1 its menu hides delete and
        // offers report.
        row(screen, list(screen), 1).findViewById(R.id.one_xiala).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, menu.findViewById(cmj.baselibrary.R.id.mDelete).getVisibility());
        menu.findViewById(cmj.baselibrary.R.id.mReport).performClick();
        // Report replaces the menu with a reason dialog. Waiting for its submit button makes sure
        // the latest dialog is that one.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(cmj.baselibrary.R.id.mSubmit) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(cmj.baselibrary.R.id.mReason)).setText("广告");
        ShadowDialog.getLatestDialog().findViewById(cmj.baselibrary.R.id.mSubmit).performClick();
        TestServer.await(() -> "提交成功".equals(toast()));

        // Row 2 is show 1, user 1's own, so its menu hides report and offers delete.
        row(screen, list(screen), 2).findViewById(R.id.one_xiala).performClick();
        // Also requiring isShowing keeps the earlier report dialogs from being taken for this
        // menu.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(cmj.baselibrary.R.id.mDelete) != null
                && ShadowDialog.getLatestDialog().isShowing());
        View own = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, own.findViewById(cmj.baselibrary.R.id.mReport).getVisibility());
        own.findViewById(cmj.baselibrary.R.id.mDelete).performClick();
        // After the delete, the list holds only show 2, and a reopened list also holds one item.
        List<GetShowListResult> left = items(list(screen), 1);
        assertEquals("2", left.get(0).getShowid());
        ShowListActivity again = open("zyrm://square/showlist", ShowListActivity.class);
        items(list(again), 1);
    }

    @Test
    public void aShowOpensWithItsCommentsWhoseLikeCounts() {
        logIn();
        ShowListActivity screen = open("zyrm://square/showlist", ShowListActivity.class);
        items(list(screen), 2);
        // Opens show 2's detail, the show that has the seeded comment.
        row(screen, list(screen), 1).performClick();
        ShowDetailActivity detail = started(screen, ShowDetailActivity.class);
        // mShowRecyclerView holds the show itself as one item; the main list holds its comments.
        items(detail.findViewById(R.id.mShowRecyclerView), 1);
        List<GetCommentListResult> comments = items(list(detail), 1);
        assertEquals("真美", comments.get(0).getBodys());
        // Comment rows start at position 0, with no offset as on the show list.
        View like = row(detail, list(detail), 0).findViewById(R.id.mSupportNum);
        like.performClick();
        assertEquals("1", ((TextView) like).getText().toString());

        // Opening the detail by URI with showid 2 reloads it, so the support count of 1 and the
        // support flag must come back in fresh data.
        ShowDetailActivity byId = open("zyrm://square/showdetail?showid=2", ShowDetailActivity.class);
        GetCommentListResult again = SquareScreens.<GetCommentListResult>items(list(byId), 1).get(0);
        assertEquals(1, again.getSupport());
        assertTrue(again.isSupport());
    }
}
