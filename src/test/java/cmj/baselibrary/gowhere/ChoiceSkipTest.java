/*
 * Checks ChoiceSkip's routing from news items, ads and typed link names to the screen each one
 * should start. Every call gets the application context, so opened reads the application's next
 * started intent and asserts its class before the extras are checked. The seed gives user 7 a gold
 * balance of 0 and ad pid 3 a gold value of 10. The ad test expects that value in the reward
 * toast.
 */
package cmj.baselibrary.gowhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cmj.app_government.ui.ask.GovernQuestionDetailActivity;
import cmj.app_news.ui.live.LiveDetailsActivity;
import cmj.app_news.ui.live.LiveListActivity;
import cmj.app_news.ui.news.AltasActivity;
import cmj.app_news.ui.news.NewsDetailsActivity;
import cmj.app_news.ui.news.SpecialTopicActivity;
import cmj.app_news.ui.news.VideoDetailsActivity;
import cmj.app_news.ui.report.ReportDetailsActivity;
import cmj.app_news.ui.report.ReportListActivity;
import cmj.app_square.ui.ActiveListActivity;
import cmj.app_square.ui.LotteryListActivity;
import cmj.app_square.ui.ShakeHomeActivity;
import cmj.app_square.ui.ShowListActivity;
import cmj.baselibrary.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.TestServer;

import com.evvovo.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChoiceSkipTest {
    @Rule
    public TestServer server = new TestServer("{\"user\": [{\"userid\": \"7\", \"gold\": 0}], \"screenad\": [{\"pid\": 3, \"gold\": 10}]}");

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Consumes the application's next started intent, so each call checks one navigation in order.
     * When nothing was started, reading the intent's component throws.
     */
    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Base item with newsid 11, connectid 5, isyun 1 and a video url. Each link type can then be
     * told apart by which of these its screen receives.
     */
    private static GetNewsListResult item(int linktype) {
        GetNewsListResult item = new GetNewsListResult();
        item.linktype = linktype;
        item.newsid = "11";
        item.connectid = "5";
        item.isyun = 1;
        item.title = "新闻";
        item.connecturl = "http://localhost/v.mp4";
        return item;
    }

    @Test
    public void newsItemsOpenTheScreenOfTheirLinkType() {
        // Type 0 opens the article with newsid 11, and isyun 1 arrives as the string isCloud.
        ChoiceSkip.openNewsItem(app, item(0));
        Intent article = opened(NewsDetailsActivity.class);
        assertEquals("11", article.getStringExtra("newsid"));
        assertEquals("1", article.getStringExtra("isCloud"));
        // Type 4 uses connectid 5 as the live id. Type 5 passes data that contains the video url.
        ChoiceSkip.openNewsItem(app, item(4));
        assertEquals("5", opened(LiveDetailsActivity.class).getStringExtra("liveid"));
        ChoiceSkip.openNewsItem(app, item(5));
        assertTrue(opened(VideoDetailsActivity.class).getStringExtra("data").contains("http://localhost/v.mp4"));
        // Type 6 sends connectid as id and newsid too. Types 7 and 8 open the lottery list and the
        // special topic. Type 18 passes newsid 11 as the integer pid.
        ChoiceSkip.openNewsItem(app, item(6));
        Intent atlas = opened(AltasActivity.class);
        assertEquals("5", atlas.getStringExtra("id"));
        assertEquals("11", atlas.getStringExtra("newsid"));
        ChoiceSkip.openNewsItem(app, item(7));
        opened(LotteryListActivity.class);
        ChoiceSkip.openNewsItem(app, item(8));
        assertEquals("11", opened(SpecialTopicActivity.class).getStringExtra("id"));
        ChoiceSkip.openNewsItem(app, item(18));
        assertEquals(11, opened(GovernQuestionDetailActivity.class).getIntExtra("pid", 0));

        // On a type 0 item, a veer url opens the web screen and a schemepath opens the routed
        // screen instead of the article.
        GetNewsListResult link = item(0);
        link.veer = "http://localhost/page.html";
        ChoiceSkip.openNewsItem(app, link);
        assertTrue(opened(WebActivity.class).getStringExtra("message").contains("http://localhost/page.html"));
        GetNewsListResult scheme = item(0);
        scheme.schemepath = "zyrm://square/showlist";
        ChoiceSkip.openNewsItem(app, scheme);
        opened(ShowListActivity.class);
    }

    @Test
    public void anAdRewardsALoggedInReaderAndOpensItsPageOrTypedTarget() {
        GetMemberMessageResult user = new GetMemberMessageResult();
        user.setUserid("7");
        // User id 7 and ad pid 3 match the seeded rows.
        BaseApplication.getInstance().setUserData(user);
        GetAdListResult ad = new GetAdListResult();
        ad.setPid("3");
        ad.setUrl("http://localhost/ad.html");
        ChoiceSkip.openAdItem(app, ad);
        // A plain url opens the web screen with the header hidden, encoded in its message extra.
        assertTrue(opened(WebActivity.class).getStringExtra("message").contains("\"showHeader\":false"));
        // The reward toast only appears after the server answers, so the test waits for a toast
        // whose mTextView shows the reward with the seeded 10 gold.
        TestServer.await(() -> {
            View toast = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
            return toast != null && toast.findViewById(R.id.mTextView) != null
                    && "阅读广告，金币+10".equals(((TextView) toast.findViewById(R.id.mTextView)).getText().toString());
        });

        // A JSON url is read as a typed link: drawdetail with id 4 opens the shake screen with
        // drawId 4.
        ad.setUrl("{\"type\": \"drawdetail\", \"id\": 4}");
        ChoiceSkip.openAdItem(app, ad);
        assertEquals("4", opened(ShakeHomeActivity.class).getStringExtra("drawId"));
    }

    @Test
    public void typedLinksOpenTheirScreens() {
        // Arguments are the type name, an integer id and two nulls. Where a screen needs the id,
        // it arrives as a string extra.
        ChoiceSkip.openByType(app, "showlist", 0, null, null);
        opened(ShowListActivity.class);
        ChoiceSkip.openByType(app, "votelist", 2, null, null);
        opened(ActiveListActivity.class);
        ChoiceSkip.openByType(app, "livelist", 0, null, null);
        opened(LiveListActivity.class);
        ChoiceSkip.openByType(app, "livedetail", 3, null, null);
        assertEquals("3", opened(LiveDetailsActivity.class).getStringExtra("liveid"));
        ChoiceSkip.openByType(app, "baoliao", 0, null, null);
        opened(ReportListActivity.class);
        ChoiceSkip.openByType(app, "baoliaodetail", 6, null, null);
        assertEquals("6", opened(ReportDetailsActivity.class).getStringExtra("reportid"));
        ChoiceSkip.openByType(app, "drawlist", 0, null, null);
        opened(LotteryListActivity.class);
        // newsdetail passes isFromAd as the string true alongside the newsid.
        ChoiceSkip.openByType(app, "newsdetail", 12, null, null);
        Intent article = opened(NewsDetailsActivity.class);
        assertEquals("12", article.getStringExtra("newsid"));
        assertEquals("true", article.getStringExtra("isFromAd"));
    }
}
