/*
 * Checks the square home screen, reached from the news tab, and the activity list. The TestServer
 * is seeded with a show, a recommendation, a channel whose jumpurl is a typed JSON link, a live
 * entry, eleven services and an activity. The first test walks from MainActivity's first tab into
 * SquareActivity and waits until every section is filled. It then follows the service grid, a
 * refresh answered by a different server, and the channel row. The second test opens the activity
 * list by URI and checks that a row opens a page carrying its url.
 */
package cmj.app_square;

import static cmj.app_government.GovernmentTabTest.pull;
import static cmj.app_square.SquareScreens.USERS;
import static cmj.app_square.SquareScreens.items;
import static cmj.app_square.SquareScreens.layOut;
import static cmj.app_square.SquareScreens.next;
import static cmj.app_square.SquareScreens.open;
import static cmj.app_square.SquareScreens.row;
import static cmj.app_square.SquareScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import cmj.app_square.ui.ActiveListActivity;
import cmj.app_square.ui.ServerListActivity;
import cmj.app_square.ui.ShowListActivity;
import cmj.app_square.ui.SquareActivity;
import cmj.baselibrary.network.TestServer;

import com.evvovo.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SquareHomeTest {
    /**
     * Builds eleven service objects joined by commas. The comma is prepended from i equal to 2
     * onward, so the list has no leading separator. Eleven is one more than the home grid holds.
     */
    private static String services() {
        StringBuilder services = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            services.append(i > 1 ? "," : "").append("{\"title\": \"服务").append(i).append("\", \"jumpurl\": \"http://localhost/s").append(i).append("\"}");
        }
        return services.toString();
    }

    /**
     * The channel's jumpurl is JSON escaped inside JSON, so the channel row resolves to a typed
     * link whose type is showlist.
     */
    @Rule
    public TestServer server = new TestServer("{" + USERS + ","
            + " \"show\": [{\"showid\": 1, \"userid\": 1, \"details\": \"早饭\", \"addtime\": \"2026-12-13 08:00:00\"}],"
            + " \"squarerecommend\": [{\"group\": 0, \"newsid\": \"101\", \"title\": \"公交新线路开通\", \"linktype\": 0}],"
            + " \"squarechannel\": [{\"title\": \"我秀\", \"jumpurl\": \"{\\\"type\\\": \\\"showlist\\\"}\"}],"
            + " \"live\": [{\"liveid\": \"1\", \"title\": \"新年音乐会\", \"livestate\": 1, \"totalpeople\": 9}],"
            + " \"squareservice\": [" + services() + "],"
            + " \"active\": [{\"name\": \"冬季长跑\", \"activestate\": \"报名中\", \"begintime\": \"2026-12-20 08:00:00\", \"endtime\": \"2026-12-31 18:00:00\", \"url\": \"http://localhost/run\"}]}");

    @Test
    public void theNewsTabsSquareButtonOpensTheSquareWithItsParts() throws Throwable {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news tab's fragment is looked up by the tag Main0.
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("Main0");
        news.getView().findViewById(cmj.app_news.R.id.mSourceButton).performClick();
        SquareActivity square = started(main, SquareActivity.class);
        RecyclerView shows = square.findViewById(R.id.mRecyclerView);
        items(shows, 1);
        // Live, channel and banner only become visible once their data arrives, and the service
        // grid only then gets an adapter. All four are awaited together before anything is read.
        TestServer.await(() -> square.findViewById(R.id.mLiveLayout).getVisibility() == View.VISIBLE
                && square.findViewById(R.id.mChannelLayout).getVisibility() == View.VISIBLE
                && square.findViewById(R.id.mBanner).getVisibility() == View.VISIBLE
                && ((GridView) square.findViewById(R.id.mServiceGV)).getAdapter() != null);
        assertEquals("9人在线", SquareScreens.text(square.getWindow().getDecorView(), R.id.mLivePopleNumTV));

        GridView grid = square.findViewById(R.id.mServiceGV);
        // With eleven services the home grid holds ten cells. Clicking index 9 opens a list
        // showing all eleven.
        assertEquals(10, grid.getAdapter().getCount());
        // A GridView creates its child views only during layout, so getChildAt needs this layout
        // first.
        layOut(square);
        grid.getChildAt(9).performClick();
        ServerListActivity all = started(square, ServerListActivity.class);
        assertEquals(11, ((GridView) all.findViewById(R.id.mServiceGV)).getAdapter().getCount());

        // A refresh shows the services of its answer (here a server that has one other service).
        new TestServer("{\"squareservice\": [{\"title\": \"新服务\", \"jumpurl\": \"http://localhost/new\"}]}").apply(new Statement() {
            @Override
            public void evaluate() {
                // Inside evaluate the inner TestServer rule is in force, so the refresh is
                // answered with its one service. The grid shrinks to one cell, whose click carries
                // that service's jumpurl.
                pull(square.findViewById(R.id.mRefreshLayout));
                TestServer.await(() -> grid.getAdapter().getCount() == 1);
                layOut(square);
                grid.getChildAt(0).performClick();
                assertTrue(next(square).getStringExtra("message").contains("http://localhost/new"));
            }
        }, Description.EMPTY).evaluate();

        // Back outside the inner rule, the channel list's single row opens the show list through
        // its typed link.
        items(square.findViewById(R.id.mChannelRV), 1);
        row(square, square.findViewById(R.id.mChannelRV), 0).performClick();
        started(square, ShowListActivity.class);
    }

    @Test
    public void anActivityOpensItsPage() {
        ActiveListActivity list = open("zyrm://square/activelist", ActiveListActivity.class);
        RecyclerView actives = list.findViewById(R.id.mRecyclerView);
        items(actives, 1);
        // The row wraps the activity state in dots.
        assertEquals("·报名中·", SquareScreens.text(row(list, actives, 0), R.id.mStateIV));
        row(list, actives, 0).performClick();
        // Clicking the row starts a screen whose message extra carries the activity's url.
        assertTrue(next(list).getStringExtra("message").contains("http://localhost/run"));
    }
}
