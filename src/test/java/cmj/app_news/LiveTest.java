/*
 * Exercises the live feature end to end under Robolectric: the main screen's live tab, the details
 * screen with its host and discussion tabs, the write box, flowers, and the SocketClient a live
 * opens to its server. A TestServer seeds three lives. Live 1 is ongoing with two host posts, one
 * discussion post and two flowers, live 2 has not started, and live 3's socket address points at
 * this test's own port. Helpers open live 1 once it is loaded, open live 3 once its details
 * arrive, write through the write box, and post as the host over HTTP. Socket tests bind
 * SOCKET_PORT themselves to see what the client sends and when it connects.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.logIn;
import static cmj.app_news.NewsScreens.main;
import static cmj.app_news.NewsScreens.open;
import static cmj.app_news.NewsScreens.row;
import static cmj.app_news.NewsScreens.started;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_news.NewsScreens.toast;
import static cmj.app_news.NewsScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.ui.live.LiveDetailsActivity;
import cmj.app_news.ui.live.LiveDiscussFragment;
import cmj.app_news.ui.live.LiveHostFragment;
import cmj.app_news.ui.live.SocketClient;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.bottomviewbar.BottomNavigationBar;

import com.evvovo.ui.MainActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LiveTest {
    /** The port of live 3's socket, which the test itself opens and closes. */
    private static final int SOCKET_PORT = freePort();

    /**
     * Only live 3 has serverip and serverport, which send its client to SOCKET_PORT; live 1's host
     * post with istop 1 is the pinned one.
     */
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + NewsScreens.USER + ", {\"userid\": \"8\", \"locke\": \"老王\"}],"
            + "\"live\": [{\"liveid\": \"1\", \"title\": \"新年音乐会\", \"livestate\": 1, \"livetype\": 1, \"totalpeople\": 120,"
            + " \"videourl\": \"http://localhost/live.m3u8\", \"bannerimg\": \"\", \"commentcount\": 1},"
            + "{\"liveid\": \"2\", \"title\": \"春节联欢\", \"livestate\": 0, \"totalpeople\": 0, \"begintime\": \"2099-01-01 20:00:00\", \"bannerimg\": \"\"},"
            + "{\"liveid\": \"3\", \"title\": \"元旦晚会\", \"livestate\": 1, \"serverip\": \"localhost\", \"serverport\": " + SOCKET_PORT + ", \"bannerimg\": \"\"}],"
            + "\"livehost\": [{\"speakid\": 1, \"liveid\": \"1\", \"locke\": \"主持人\", \"speakcontent\": \"欢迎收看\", \"istop\": 1, \"speaktime\": \"2026-12-31 19:00:00\"},"
            + "{\"speakid\": 2, \"liveid\": \"1\", \"locke\": \"主持人\", \"speakcontent\": \"第一首曲目开始\", \"speaktime\": \"2026-12-31 19:30:00\"},"
            + "{\"speakid\": 3, \"liveid\": \"3\", \"locke\": \"主持人\", \"speakcontent\": \"晚会开始\", \"speaktime\": \"2026-12-31 19:00:00\"}],"
            + "\"livediscuss\": [{\"speakid\": 1, \"liveid\": \"1\", \"userid\": \"8\", \"locke\": \"老王\", \"speakcontent\": \"很好听\", \"speaktime\": \"2026-12-31 19:40:00\"}],"
            + "\"liveflower\": [{\"liveid\": \"1\", \"userid\": \"7\", \"count\": 2}]}");

    /** A live screen left open reconnects its socket while the test's server goes down after it. */
    @After
    public void closeTheLiveSocket() {
        // The client is reached through a static call, so its state outlives a test's activities;
        // this runs after every test, including those that never opened live 3.
        SocketClient.close(true);
    }

    /** The list of a tab of the live screen (0: the host, 1: the discussion). */
    private static RecyclerView tab(LiveDetailsActivity live, Class<? extends Fragment> part) {
        // Fragments with no view yet are skipped, and null is returned until the wanted tab is
        // made; callers poll, so null just means not yet.
        for (Fragment fragment : live.getSupportFragmentManager().getFragments()) {
            if (part.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    private static List<String> posts(LiveDetailsActivity live, Class<? extends Fragment> part, int id) {
        RecyclerView list = tab(live, part);
        // An absent tab counts as an empty list, which lets the await predicates run before the
        // pager has made its pages.
        return list == null ? Collections.emptyList() : texts(list, id);
    }

    private LiveDetailsActivity openLive() {
        logIn();
        // Logged in first because the tests below post, delete their own posts and send flowers as
        // that user.
        LiveDetailsActivity live = open(LiveDetailsActivity.class, "zyrm://news/LiveDetailsVC?liveid=1", null);
        // Two host posts and one discussion post are live 1's seed rows, so these counts mean both
        // tabs have loaded.
        TestServer.await(() -> posts(live, LiveHostFragment.class, R.id.mContentTV).size() == 2
                && posts(live, LiveDiscussFragment.class, R.id.mCommentTV).size() == 1);
        return live;
    }

    private static int freePort() {
        // Port 0 lets the system pick an unused port; the socket closes at once so the number is
        // free to be bound later by the tests and reached by the client.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Live 3's screen, once its details (and so its socket's address) are in. */
    private static ActivityController<LiveDetailsActivity> openLiveOfOwnSocket() {
        // Opening through the router starts the activity on the application, so the intent is
        // taken from the application's shadow and built by hand; setup brings it to the resumed,
        // visible state.
        assertTrue(UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), "zyrm://news/LiveDetailsVC?liveid=3", null));
        ActivityController<LiveDetailsActivity> live = Robolectric.buildActivity(LiveDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The pager gets its adapter once the details are in, and the details carry the socket
        // address, so after this wait the client knows where to connect.
        TestServer.await(() -> ((ViewPager) live.get().findViewById(R.id.mViewPager)).getAdapter() != null);
        return live;
    }

    /** Writes in the write box (opened first when it is not). */
    private static void write(LiveDetailsActivity live, String text) {
        // The write box is opened only when its dialog is absent, so a box left open after a
        // refusal is reused.
        if (live.getFragmentManager().findFragmentByTag(live.getLocalClassName()) == null) {
            live.findViewById(R.id.mCommentsLayout).performClick();
            live.getFragmentManager().executePendingTransactions();
        }
        View dialog = ((DialogFragment) live.getFragmentManager().findFragmentByTag(live.getLocalClassName())).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.mCommentET)).setText(text);
        // Sending either posts the text or refuses it with a toast; nothing here waits for the
        // answer.
        dialog.findViewById(R.id.mSendTV).performClick();
    }

    /** Posts as the host of the live, through the server (no screen of the app does). */
    private static void hostPosts(String json) throws Exception {
        // The base URL is the one the app stores under ApiClient.KEY_BASE_URL, so this reaches the
        // same TestServer the screens use.
        HttpURLConnection connection = (HttpURLConnection) new URL(SharedPrefsUtils.getInstance().getString(ApiClient.KEY_BASE_URL) + "addLiveHostSpeak").openConnection();
        // Enabling output makes HttpURLConnection send a POST carrying the JSON body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for it; any status other than 200
        // fails the test here.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void theLiveTabListsTheLivesWithTheirStateAndOnlineCount() {
        MainActivity main = main().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(1);
        View tab = main.getSupportFragmentManager().findFragmentByTag("Main1").getView();
        TestServer.await(() -> tab.findViewById(R.id.mRecyclerView) != null && texts(tab.findViewById(R.id.mRecyclerView), R.id.mLiveTitleTV).size() == 3);
        RecyclerView lives = tab.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("新年音乐会", "春节联欢", "元旦晚会"), texts(lives, R.id.mLiveTitleTV));
        View on = row(lives, R.id.mLiveTitleTV, "新年音乐会");
        // Live 1 is in state 1, so its totalpeople of 120 is shown with the online label and the
        // ongoing icon.
        assertEquals("120人在线", ((TextView) on.findViewById(R.id.mLivePopleNumTV)).getText().toString());
        assertEquals(R.drawable.zb_jinxing, shadowOf(((ImageView) on.findViewById(R.id.mLiveStateIV)).getDrawable()).getCreatedFromResId());
        View coming = row(lives, R.id.mLiveTitleTV, "春节联欢");
        // Live 2 is in state 0: the online count is hidden but keeps its space, and the
        // not-started icon is shown.
        assertEquals(View.INVISIBLE, coming.findViewById(R.id.mLivePopleNumTV).getVisibility());
        assertEquals(R.drawable.zb_kaishi, shadowOf(((ImageView) coming.findViewById(R.id.mLiveStateIV)).getDrawable()).getCreatedFromResId());

        on.performClick();
        assertEquals(LiveDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOpenLiveShowsItsPostsAndGetsWhatIsPostedThroughItsSocket() throws Exception {
        LiveDetailsActivity live = openLive();
        assertEquals(Arrays.asList("欢迎收看", "第一首曲目开始"), posts(live, LiveHostFragment.class, R.id.mContentTV));
        // The first host row is the one seeded with istop 1, which shows the pinned mark.
        assertEquals(View.VISIBLE, tab(live, LiveHostFragment.class).getChildAt(0).findViewById(R.id.mIsEverTop).getVisibility());
        assertEquals(Collections.singletonList("很好听"), posts(live, LiveDiscussFragment.class, R.id.mCommentTV));

        write(live, "现场气氛真热烈");
        TestServer.await(() -> posts(live, LiveDiscussFragment.class, R.id.mCommentTV).size() == 2);
        // The new discussion post is listed first, ahead of the seeded one.
        assertEquals(Arrays.asList("现场气氛真热烈", "很好听"), posts(live, LiveDiscussFragment.class, R.id.mCommentTV));

        hostPosts("{\"liveid\": \"1\", \"locke\": \"主持人\", \"speakcontent\": \"第二首曲目\", \"speaktype\": 0}");
        TestServer.await(() -> posts(live, LiveHostFragment.class, R.id.mContentTV).size() == 3);
        // The new host post goes under the pinned post and above the older one.
        assertEquals(Arrays.asList("欢迎收看", "第二首曲目", "第一首曲目开始"), posts(live, LiveHostFragment.class, R.id.mContentTV));

        // A screen closed while its socket is down stops retrying; a connected one sends its
        // login, then the heartbeat that keeps the socket alive.
        ActivityController<LiveDetailsActivity> down = openLiveOfOwnSocket();
        // Destroyed while nothing listens on the port, so its connect attempt has failed.
        down.destroy();
        try (ServerSocket socket = new ServerSocket(SOCKET_PORT)) {
            socket.setSoTimeout(2500);
            // No connection within 2.5 seconds shows that the destroyed screen stopped retrying.
            assertThrows(SocketTimeoutException.class, socket::accept);
            ActivityController<LiveDetailsActivity> up = openLiveOfOwnSocket();
            socket.setSoTimeout(5000);
            try (Socket client = socket.accept()) {
                client.setSoTimeout(5000);
                Reader in = new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder received = new StringBuilder();
                // Reads one character at a time until "userId" has been seen twice or the stream
                // ends. split with limit -1 keeps empty pieces, so two occurrences always give
                // three pieces: a"userId"b"userId" splits into a, b and an empty end.
                for (int c; received.toString().split("\"userId\"", -1).length < 3 && (c = in.read()) != -1; ) {
                    received.append((char) c);
                }
                // Three pieces means two messages naming the user arrived, the login and then the
                // heartbeat; if the stream ends first, the test fails here.
                assertEquals(3, received.toString().split("\"userId\"", -1).length);
            }
            up.destroy();
        }
    }

    @Test
    public void aFlowerSentLeavesTheUserOneLessAndTheCountdownAddsOne() {
        LiveDetailsActivity live = openLive();
        TextView flowers = live.findViewById(R.id.mFlowersNum);
        // The seeded liveflower row gives a count of 2.
        assertEquals("2", flowers.getText().toString());
        live.findViewById(R.id.mFlowerBtn).performClick();
        TestServer.await(() -> "1".equals(flowers.getText().toString()));
        // Advancing 302 seconds of main-looper time runs the countdown, which gives one flower
        // back.
        ShadowLooper.idleMainLooper(302, TimeUnit.SECONDS);
        TestServer.await(() -> "2".equals(flowers.getText().toString()));
    }

    @Test
    public void anEmptyDiscussionIsRefusedTheWayTheCodeDoes() {
        LiveDetailsActivity live = openLive();
        write(live, "");
        // The write box is still open after the first refusal, so the second write reuses it.
        assertEquals("评论内容不能为空", toast());
        write(live, "好听");
        assertEquals("再多说点什么吧", toast());
        // Running the looper lets any post that had been made reach the list, so a single row
        // shows both texts were refused.
        ShadowLooper.idleMainLooper();
        assertEquals(1, posts(live, LiveDiscussFragment.class, R.id.mCommentTV).size());
    }

    @Test
    public void onlyTheAuthorDeletesADiscussionPostAndAHostPictureOpensTheViewer() throws Exception {
        LiveDetailsActivity live = openLive();
        write(live, "现场气氛真热烈");
        TestServer.await(() -> posts(live, LiveDiscussFragment.class, R.id.mCommentTV).size() == 2);
        RecyclerView discussion = tab(live, LiveDiscussFragment.class);
        row(discussion, R.id.mCommentTV, "很好听").performClick();
        live.getFragmentManager().executePendingTransactions();
        // The discussion's more dialog is tagged LiveDiscussFragment, not the activity's name, so
        // it is not mistaken for the write box.
        View menu = ((DialogFragment) live.getFragmentManager().findFragmentByTag("LiveDiscussFragment")).getDialog().getWindow().getDecorView();
        // A post by user 8 offers report but no delete.
        assertEquals(View.GONE, menu.findViewById(R.id.mDelete).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mReport).getVisibility());
        menu.findViewById(R.id.mCancel).performClick();
        // Cancel removes the dialog before the next click opens a new one under the same tag.
        live.getFragmentManager().executePendingTransactions();
        row(discussion, R.id.mCommentTV, "现场气氛真热烈").performClick();
        live.getFragmentManager().executePendingTransactions();
        menu = ((DialogFragment) live.getFragmentManager().findFragmentByTag("LiveDiscussFragment")).getDialog().getWindow().getDecorView();
        // The post written above is the user's own, so delete is offered, and it removes that post
        // while leaving the seeded one.
        menu.findViewById(R.id.mDelete).performClick();
        TestServer.await(() -> posts(live, LiveDiscussFragment.class, R.id.mCommentTV).equals(Collections.singletonList("很好听")));

        // speaktype 1 is a host post of pictures; image holds a nested list of URLs, and the row
        // shows an image view for it.
        hostPosts("{\"liveid\": \"1\", \"locke\": \"主持人\", \"speaktype\": 1, \"image\": [[\"http://localhost/a.jpg\"]]}");
        TestServer.await(() -> tab(live, LiveHostFragment.class).findViewById(R.id.mImageOne) != null);
        // Clicking the picture starts the image viewer, read from the activity's next started
        // intent.
        tab(live, LiveHostFragment.class).findViewById(R.id.mImageOne).performClick();
        Intent viewer = shadowOf(live).getNextStartedActivity();
        assertEquals(ScanNewsImageActivity.class.getName(), viewer.getComponent().getClassName());
    }

    @Test
    public void theSocketTakesMessagesHoweverTheReadsSplitThemAndReconnectsWhenItsConnectionEnds() throws Exception {
        // A socket message template: dotype 1 with msgobj carrying a host post for live 3, with
        // its speakid and content filled in by format.
        String post = "{\"dotype\": 1, \"liveid\": \"3\", \"msgobj\": {\"speakid\": %d, \"liveid\": \"3\", \"locke\": \"主持人\", \"speakcontent\": \"%s\"}}";
        try (ServerSocket server = new ServerSocket(SOCKET_PORT)) {
            server.setSoTimeout(5000);
            // Opened only after the port is bound, so the client's first connect succeeds.
            ActivityController<LiveDetailsActivity> live = openLiveOfOwnSocket();
            // Only the seeded host post is shown before anything comes through the socket.
            TestServer.await(() -> posts(live.get(), LiveHostFragment.class, R.id.mContentTV).equals(Collections.singletonList("晚会开始")));
            try (Socket first = server.accept()) {
                // A read that ends right after the post's closing brace, then the rest of its
                // message with two more in one read.
                OutputStream out = first.getOutputStream();
                String one = String.format(post, 11, "开场");
                // Every character but the last, so the read ends just after msgobj's closing brace
                // with the outer one missing.
                out.write(one.substring(0, one.length() - 1).getBytes(StandardCharsets.UTF_8));
                out.flush();
                // The pause makes the first part likely to arrive as a read of its own.
                Thread.sleep(500);
                // The missing brace and two whole messages in one write: the client has to finish
                // the first message and split off the other two.
                out.write(("}" + String.format(post, 12, "第一个节目") + String.format(post, 13, "第二个节目")).getBytes(StandardCharsets.UTF_8));
                TestServer.await(() -> posts(live.get(), LiveHostFragment.class, R.id.mContentTV).size() == 4);
                // Socket posts are listed newest first above the seeded one: speakid 13, 12, 11,
                // then the seed.
                assertEquals(Arrays.asList("第二个节目", "第一个节目", "开场", "晚会开始"), posts(live.get(), LiveHostFragment.class, R.id.mContentTV));
            }
            // The server ends the connection: the client connects again. A message that it can't
            // take ends the new one: the client closes it before it connects once more.
            try (Socket second = server.accept()) {
                second.setSoTimeout(5000);
                // A message with no msgobj, which the client answers by ending this connection.
                second.getOutputStream().write("{\"dotype\": 1, \"liveid\": \"3\"}".getBytes(StandardCharsets.UTF_8));
                InputStreamReader in = new InputStreamReader(second.getInputStream(), StandardCharsets.UTF_8);
                // Reading to the end of the stream waits until the client closes its side.
                while (in.read() != -1) {
                }
                // The client connects once more after closing; that connection is accepted and
                // closed at once, which ends it too.
                server.accept().close();
            }
            // The screen is left and a live opened again while the client waits to retry the
            // connection that ended: the new screen's connection is the only one.
            Thread.sleep(300);
            live.destroy();
            ActivityController<LiveDetailsActivity> again = openLiveOfOwnSocket();
            try (Socket only = server.accept()) {
                // After the new screen's connection, no further connect arrives within 2.5
                // seconds, so the old screen's pending retry was dropped.
                server.setSoTimeout(2500);
                assertThrows(SocketTimeoutException.class, server::accept);
            }
            again.destroy();
        }
    }

    @Test
    public void aLivePageLeftBeforeItsAnswersLeavesNoCountdownBehind() {
        logIn();
        assertTrue(UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), "zyrm://news/LiveDetailsVC?liveid=1", null));
        // One intent serves all three screens below, each built from it by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // One page left before its details arrive, one right after a flower is sent, one after
        // the flower is counted: none of them adds a flower once it is gone.
        Robolectric.buildActivity(LiveDetailsActivity.class, intent).create().destroy();
        ActivityController<LiveDetailsActivity> left = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup();
        // Two flowers shows the details are in before the click.
        TestServer.await(() -> "2".equals(((TextView) left.get().findViewById(R.id.mFlowersNum)).getText().toString()));
        left.get().findViewById(R.id.mFlowerBtn).performClick();
        // Destroyed straight after the click, before the flower's answer is handled.
        left.destroy();
        ActivityController<LiveDetailsActivity> sent = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup();
        // The sent flower was counted by the server, so the next screen starts at 1; it is then
        // left too.
        TestServer.await(() -> "1".equals(((TextView) sent.get().findViewById(R.id.mFlowersNum)).getText().toString()));
        sent.destroy();
        // Far enough to run any countdown the three screens could have started.
        ShadowLooper.idleMainLooper(302, TimeUnit.SECONDS);
        LiveDetailsActivity live = openLive();
        // Still 1: none of the screens that were left gave a flower back.
        assertEquals("1", ((TextView) live.findViewById(R.id.mFlowersNum)).getText().toString());
    }
}
