/*
 * Covers the video channel, the video details screen and its comments, against a server with a
 * user, one video column, two videos and one comment on news 105. The first test goes from the
 * channel list to a video's screen and checks the player, the details and the comment count. It
 * then likes a comment, sends a new one through the comment dialog and opens the full comment
 * list. The second test opens the screen by route with a video id and checks that the fetched
 * video plays and the comment link carries its news id. It also checks that a refresh with no
 * comments ends, that back finishes the screen, and that turning the screen before its details
 * arrive goes through. The h1600dp qualifier gives a screen 1600dp tall for the lists to lay out
 * on.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.logIn;
import static cmj.app_news.NewsScreens.main;
import static cmj.app_news.NewsScreens.open;
import static cmj.app_news.NewsScreens.row;
import static cmj.app_news.NewsScreens.started;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_government.GovernmentTabTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.play.ListPlayer;
import cmj.app_news.ui.news.CommentListActivity;
import cmj.app_news.ui.news.NewsFragment;
import cmj.app_news.ui.news.VideoDetailsActivity;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.evvovo.ui.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VideoTest {
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + NewsScreens.USER + "],"
            + "\"column\": [{\"cateid\": 5, \"parentid\": 0, \"catename\": \"视频\", \"contenttype\": 2, \"guidetype\": 1}],"
            + "\"video\": [{\"videoid\": \"1\", \"newsid\": \"105\", \"title\": \"航拍城市新貌\", \"videourl\": \"http://localhost/city.mp4\","
            + " \"explain\": \"从空中看城市\", \"createtime\": \"2026-12-14 10:00:00\"},"
            + "{\"videoid\": \"2\", \"newsid\": \"106\", \"title\": \"冬日湖畔\", \"videourl\": \"http://localhost/lake.mp4\"}],"
            + "\"comment\": [{\"commentid\": 1, \"newsid\": \"105\", \"userlocke\": \"读者甲\", \"bodys\": \"拍得真美\", \"addtime\": \"2026-12-14 11:00:00\"}]}");

    /** The list of the video channel, the news tab's first page. */
    private static RecyclerView channel(MainActivity main) {
        // The news tab is tagged Main0, and its first child page whose view holds mRecyclerView is
        // taken as the video channel; this returns null until such a page exists, which the await
        // relies on.
        NewsFragment tab = (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("Main0");
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(R.id.mRecyclerView) != null) {
                return page.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    private static String played() {
        // This returns null when the player has no data source yet, so awaits can compare against
        // a URL without a null check.
        return ListPlayer.getInstance().getDataSource() == null ? null : ListPlayer.getInstance().getDataSource().getData();
    }

    @Test
    public void theChannelListsItsVideosAndARowOpensItsScreenWithThePlayerAndComments() {
        logIn();
        MainActivity main = main().get();
        // The column has contenttype 2 and guidetype 1, and both videos must be listed before the
        // test goes on.
        TestServer.await(() -> channel(main) != null && texts(channel(main), R.id.mVideoTitleTV).size() == 2);
        assertEquals(Arrays.asList("航拍城市新貌", "冬日湖畔"), texts(channel(main), R.id.mVideoTitleTV));

        row(channel(main), R.id.mVideoTitleTV, "航拍城市新貌").performClick();
        VideoDetailsActivity video = started(VideoDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        // Clicking the row sets the shared ListPlayer's source to that video's URL and starts it
        // playing.
        assertEquals("http://localhost/city.mp4", played());
        assertTrue(ListPlayer.getInstance().isPlaying());
        // After opening, layoutContainer holds exactly one child view.
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.layoutContainer)).getChildCount());
        RecyclerView comments = video.findViewById(R.id.mRecyclerView);
        // The await needs both the one comment and a filled title, since comments and details come
        // in separate replies.
        TestServer.await(() -> texts(comments, R.id.mCommentTV).size() == 1 && ((TextView) video.findViewById(R.id.mTitle)).length() > 0);
        assertEquals(Collections.singletonList("拍得真美"), texts(comments, R.id.mCommentTV));
        assertEquals("从空中看城市", ((TextView) video.findViewById(R.id.mContent)).getText().toString());
        // The comment count shows 1, from the single comment on news 105.
        assertEquals("1", ((TextView) video.findViewById(R.id.mCommentsNum)).getText().toString());
        // A like redraws the liked comment's row, below the header.
        row(comments, R.id.mCommentTV, "拍得真美").findViewById(R.id.mSupportNum).performClick();
        ShadowLooper.idleMainLooper();
        // The row is looked up again after idling, because the like redraws it; the count then
        // reads 1.
        assertEquals("1", ((TextView) row(comments, R.id.mCommentTV, "拍得真美").findViewById(R.id.mSupportNum)).getText().toString());

        video.findViewById(R.id.mCommentsLayout).performClick();
        // Pending transactions are run so the comment dialog, tagged with the activity's local
        // class name, can be found right away.
        video.getFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) video.getFragmentManager().findFragmentByTag(video.getLocalClassName())).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.mCommentET)).setText("航拍的角度很新颖");
        dialog.findViewById(R.id.mSendTV).performClick();
        // The dialog's removal marks that the comment was sent.
        TestServer.await(() -> video.getFragmentManager().findFragmentByTag(video.getLocalClassName()) == null);
        video.findViewById(R.id.mCommentsViewLayout).performClick();
        CommentListActivity all = started(CommentListActivity.class, shadowOf(video).getNextStartedActivity());
        TestServer.await(() -> all.findViewById(R.id.mRecyclerView) != null && texts(all.findViewById(R.id.mRecyclerView), R.id.mCommentTV).size() == 3);
        assertEquals(Arrays.asList("拍得真美", "航拍的角度很新颖", "拍得真美"), texts(all.findViewById(R.id.mRecyclerView), R.id.mCommentTV));
    }

    @Test
    public void aScreenOpenedWithAVideoIdPlaysTheFetchedVideo() {
        Bundle bundle = new Bundle();
        // The data extra carries both the video id and the news id the screen uses for its
        // comments.
        bundle.putString("data", "{\"videoid\": \"2\", \"newsid\": \"106\"}");
        VideoDetailsActivity video = open(VideoDetailsActivity.class, "zyrm://news/videodetails?videoid=2", bundle);
        TestServer.await(() -> "http://localhost/lake.mp4".equals(played()));
        assertEquals("冬日湖畔", ((TextView) video.findViewById(R.id.mTitle)).getText().toString());
        // Its comments are those of its news; a pull that finds none still ends.
        video.findViewById(R.id.mCommentsViewLayout).performClick();
        // The comment link passes newsid 106 from the data, even though the server holds no
        // comments for it.
        assertEquals("106", shadowOf(video).getNextStartedActivity().getStringExtra("newsid"));
        RefreshLayout refresh = video.findViewById(R.id.mRefreshLayout);
        // pull starts a refresh at once; the await then holds until it stops, even though no
        // comments are found.
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        TestServer.await(() -> !refresh.isRefreshing());
        video.onBackPressed();
        assertTrue(video.isFinishing());

        // Turned before its details are in (the server is down here, so they never come).
        TestServer.pointAppAt(1);
        VideoDetailsActivity waiting = open(VideoDetailsActivity.class, "zyrm://news/videodetails?videoid=2", bundle);
        Configuration turned = new Configuration(waiting.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // No assertion follows: the test passes if handling landscape with no details loaded
        // throws nothing.
        waiting.onConfigurationChanged(turned);
    }
}
