/*
 * Drives the app from its main screen into an atlas page under Robolectric, against a TestServer
 * seeded with one atlas column, one atlas of three photos and a user. openFirstAtlas is the shared
 * path: it waits for the atlas row, checks its photo count, clicks it, then builds an
 * AltasActivity from the started intent. The test pages through the photos and collects the atlas
 * before and after logging in. It then reopens the atlas to see that the collection was kept, and
 * checks the extras the comments button passes on.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.logIn;
import static cmj.app_news.NewsScreens.main;
import static cmj.app_news.NewsScreens.row;
import static cmj.app_news.NewsScreens.started;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_news.NewsScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import cmj.app_news.ui.news.AltasActivity;
import cmj.app_news.ui.news.CommentListActivity;
import cmj.baselibrary.network.TestServer;

import com.evvovo.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AtlasTest {
    /**
     * The three imgslist entries drive every count below: the row's label, the pager's adapter and
     * the total view. Each entry's title and explain are what the title and notes views show.
     */
    @Rule
    public TestServer server = new TestServer("{\"column\": [{\"cateid\": 3, \"parentid\": 0, \"catename\": \"图集\", \"contenttype\": 1}],"
            + "\"atlas\": [{\"atlasid\": \"5\", \"newsid\": \"50\", \"title\": \"城市风光\", \"createtime\": \"2026-12-01 08:00:00\", \"imgslist\": ["
            + "{\"imgurl\": \"\", \"title\": \"清晨\", \"explain\": \"江边\"}, {\"imgurl\": \"\", \"title\": \"正午\", \"explain\": \"广场\"},"
            + "{\"imgurl\": \"\", \"title\": \"夜晚\", \"explain\": \"街道\"}]}],"
            + "\"user\": [" + NewsScreens.USER + "]}");

    private static String text(AltasActivity atlas, int id) {
        return ((TextView) atlas.findViewById(id)).getText().toString();
    }

    /**
     * Can be called more than once on the same MainActivity: each call clicks the row again and
     * builds a fresh AltasActivity from the next started intent, so a second call shows what the
     * server kept rather than the first page's state.
     */
    private static AltasActivity openFirstAtlas(MainActivity main) {
        TestServer.await(() -> main.findViewById(R.id.mRecyclerView) != null);
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        TestServer.await(() -> texts(list, R.id.mAltasTitleTV).contains("城市风光"));
        // The row's label is built from the number of photos: three imgslist entries give "3图".
        assertEquals("3图", ((TextView) row(list, R.id.mAltasTitleTV, "城市风光").findViewById(R.id.mAltasImageNum)).getText().toString());
        row(list, R.id.mAltasTitleTV, "城市风光").performClick();
        AltasActivity atlas = started(AltasActivity.class, shadowOf(main).getNextStartedActivity());
        // The total view is filled once the atlas details arrive, so waiting for "3" makes sure
        // the page is loaded before callers read it.
        TestServer.await(() -> text(atlas, R.id.total).equals("3"));
        return atlas;
    }

    @Test
    public void atlasPageOpensAnAtlasOfThreePhotosToSwipeCollectAndComment() {
        MainActivity main = main().get();
        AltasActivity atlas = openFirstAtlas(main);
        ViewPager photos = atlas.findViewById(R.id.mViewPager);
        assertEquals(3, photos.getAdapter().getCount());
        // Index and total are separate views: the index shows the 1-based position with a trailing
        // slash, while total holds the count.
        assertEquals("1/", text(atlas, R.id.index));
        assertEquals("江边", text(atlas, R.id.notes));
        // Item 2 is zero-based, so the index becomes "3/" and title and notes switch to the third
        // entry's title and explain.
        photos.setCurrentItem(2);
        assertEquals("3/", text(atlas, R.id.index));
        assertEquals("夜晚", text(atlas, R.id.title));
        assertEquals("街道", text(atlas, R.id.notes));

        CheckBox collect = atlas.findViewById(R.id.mCollectBtn);
        // Before logging in, the collect click is refused with a toast and the box is left
        // unchecked.
        collect.performClick();
        TestServer.await(() -> "请先登录".equals(toast()));
        assertFalse(collect.isChecked());
        logIn();
        collect.performClick();
        TestServer.await(() -> "收藏成功".equals(toast()));
        assertTrue(collect.isChecked());
        // Reopening from the main screen shows the box checked, so the collection is kept by the
        // server and not only by the first page's view.
        assertTrue(((CheckBox) openFirstAtlas(main).findViewById(R.id.mCollectBtn)).isChecked());

        atlas.findViewById(R.id.mCommentsBtn).performClick();
        Intent comments = shadowOf(atlas).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The extras come from the atlas record: newsid 50, and atlasid 5 passed under the key
        // albumid.
        assertEquals("50", comments.getStringExtra("newsid"));
        assertEquals("5", comments.getStringExtra("albumid"));
    }
}
