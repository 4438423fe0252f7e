/*
 * Tests of the news tab in MainActivity against a TestServer rule seeded with two columns, four
 * news items (one of them a special topic), bottom-panel groups, a notice and a comment. Each test
 * builds MainActivity, finds its NewsFragment, and uses TestServer.await to wait for the views
 * that loading fills before asserting. Clicks are followed into the article, comment, channel
 * editor and web screens through the intents the Robolectric shadows recorded. Channel lists
 * stored in SharedPrefsUtils outlive one build of MainActivity within a test, and the editor and
 * stored-channel tests rely on that.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.main;
import static cmj.app_news.NewsScreens.row;
import static cmj.app_news.NewsScreens.started;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_news.NewsScreens.withText;
import static cmj.app_government.GovernmentTabTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmj.app_news.ui.news.ChannelTagActivity;
import cmj.app_news.ui.news.CommentListActivity;
import cmj.app_news.ui.news.NewsDetailsActivity;
import cmj.app_news.ui.news.NewsFragment;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.weight.web.TWebView;

import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.evvovo.ui.MainActivity;
import com.evvovo.ui.WebActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A 1600dp screen height lets more rows be laid out as children, and only attached rows are
 * visible to texts, row and withText.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewsTabTest {
    /**
     * News items link to columns by cateid: items 11 and 12 belong to column 1, and items 21 and
     * 22 to column 2. Item 22 carries coldata, so it shows as a topic row whose inner list holds
     * item 11.
     */
    @Rule
    public TestServer server = new TestServer("{\"column\": ["
            + "{\"cateid\": 1, \"parentid\": 0, \"catename\": \"要闻\", \"contenttype\": 0, \"guidetype\": 1},"
            + "{\"cateid\": 2, \"parentid\": 0, \"catename\": \"体育\", \"contenttype\": 0, \"guidetype\": 1}],"
            + "\"news\": ["
            + "{\"newsid\": \"11\", \"cateid\": 1, \"title\": \"公交新线路开通\", \"linktype\": 0, \"showtype\": 0, \"releasetime\": \"2026-12-01 08:00:00\","
            + " \"source\": \"本报讯\", \"content\": \"<p>三条线路今日开通</p>\"},"
            + "{\"newsid\": \"12\", \"cateid\": 1, \"title\": \"供暖启动\", \"linktype\": 0, \"showtype\": 1, \"releasetime\": \"2026-12-02 08:00:00\"},"
            + "{\"newsid\": \"21\", \"cateid\": 2, \"title\": \"球队晋级\", \"linktype\": 0, \"showtype\": 0, \"releasetime\": \"2026-12-03 08:00:00\"},"
            + "{\"newsid\": \"22\", \"cateid\": 2, \"title\": \"年终专题\", \"linktype\": 8, \"showtype\": 2, \"releasetime\": \"2026-12-02 08:00:00\","
            + " \"coldata\": {\"type\": 1, \"stype\": \"专题\", \"title\": \"年终专题\", \"recmdnews\": [{\"newsid\": \"11\", \"title\": \"公交新线路开通\", \"linktype\": 0}]}}],"
            + "\"bottomplace\": [{\"title\": \"推荐阅读\", \"newsdata\": [{\"newsid\": \"11\", \"title\": \"公交新线路开通\"},"
            + " {\"newsid\": \"21\", \"title\": \"球队晋级\"}]}, {\"title\": \"本地\", \"newsdata\": [{\"newsid\": \"12\", \"title\": \"供暖启动\"}]}],"
            + "\"newsnotice\": [{\"newsid\": \"31\", \"cateid\": 1, \"title\": \"停水通知\", \"articletype\": \"通知\"}],"
            + "\"comment\": [{\"commentid\": 1, \"newsid\": \"11\", \"bodys\": \"好\", \"addtime\": \"2026-12-01 09:00:00\"}]}");

    private static NewsFragment newsTab(MainActivity main) {
        // The first tab's fragment is found under the tag "Main0"; a failing cast or a null here
        // means that tab is not a NewsFragment.
        return (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("Main0");
    }

    private static String[] tabs(NewsFragment tab) {
        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        String[] titles = new String[strip.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            // Each tab view is cast to TextView, so a tab of any other type would throw here.
            titles[i] = ((TextView) strip.getChildAt(i)).getText().toString();
        }
        return titles;
    }

    /** The news list of the page on screen. */
    private static RecyclerView page(NewsFragment tab) {
        // The pager keeps neighbouring pages alive, so several page fragments may exist at once;
        // the visible hint picks the current one.
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // Pages whose view or recycler is not made yet are skipped, and returning null tells
            // callers to keep waiting.
            if (page.getUserVisibleHint() && page.getView() != null && page.getView().findViewById(R.id.mRecyclerView) != null) {
                return page.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    @Test
    public void newsTabShowsTheChannelsWithTheirNewsAndARowOpensItsArticle() {
        MainActivity main = main().get();
        NewsFragment tab = newsTab(main);
        // Columns and news load asynchronously, so the test waits for both tabs, a current page
        // and two titles before it asserts.
        TestServer.await(() -> tabs(tab).length == 2 && page(tab) != null && texts(page(tab), R.id.title).size() == 2);
        assertEquals(Arrays.asList("要闻", "体育"), Arrays.asList(tabs(tab)));
        // Item 12 is listed before item 11, the reverse of the order in the seed.
        assertEquals(Arrays.asList("供暖启动", "公交新线路开通"), texts(page(tab), R.id.title));

        // The tab is clicked through its title view, found by its text inside the tab layout.
        withText(tab.getView().findViewById(R.id.tabLayout), "体育").performClick();
        // The topic row's title joins the topic's stype and its title with a bar.
        TestServer.await(() -> page(tab) != null && texts(page(tab), R.id.title).equals(Arrays.asList("球队晋级", "专题|年终专题")));
        // A special topic's inner item opens its own article.
        ((ViewGroup) row(page(tab), R.id.title, "专题|年终专题").findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        // The inner item starts its activity through MainActivity, so the intent is read from
        // MainActivity's shadow.
        Intent inner = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals("11", inner.getStringExtra("newsid"));
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(0, false);
        // The first page's two titles must be back before its notice layout is read.
        TestServer.await(() -> texts(page(tab), R.id.title).size() == 2);
        // A pull reloads the notices in place of the ones shown.
        ViewGroup notices = page(tab).findViewById(R.id.mNoticeLayout);
        TestServer.await(() -> notices.getChildCount() == 1);
        // The old child is kept so that the wait below can detect a replacement by identity.
        View notice = notices.getChildAt(0);
        // pull comes from GovernmentTabTest and is given the recycler's parent view.
        pull((View) page(tab).getParent());
        TestServer.await(() -> notices.getChildAt(0) != notice);
        // After the reload there is still exactly one child, so the notice was replaced rather
        // than appended.
        assertEquals(1, notices.getChildCount());

        row(page(tab), R.id.title, "公交新线路开通").performClick();
        // The article screen is rebuilt from the intent the row click recorded.
        NewsDetailsActivity article = started(NewsDetailsActivity.class, shadowOf(main).getNextStartedActivity());
        TestServer.await(() -> article.findViewById(R.id.mTitle) != null && ((TextView) article.findViewById(R.id.mTitle)).getText().length() > 0);
        assertEquals("公交新线路开通", ((TextView) article.findViewById(R.id.mTitle)).getText().toString());
        // The source line is the source, two spaces, then the release time without its seconds.
        assertEquals("本报讯  2026-12-01 08:00", ((TextView) article.findViewById(R.id.mSource)).getText().toString());
        // The content HTML reaches the web view unchanged through loadDataWithBaseURL.
        assertEquals("<p>三条线路今日开通</p>", shadowOf((TWebView) article.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data);
        article.findViewById(R.id.mCommentsBtn).performClick();
        CommentListActivity comments = started(CommentListActivity.class, shadowOf(article).getNextStartedActivity());
        // Only the one seeded comment belongs to newsid 11.
        TestServer.await(() -> comments.findViewById(R.id.mRecyclerView) != null
                && texts(comments.findViewById(R.id.mRecyclerView), R.id.mCommentTV).equals(Arrays.asList("好")));
    }

    @Test
    public void aChannelRemovedInTheEditorIsGoneFromTheTabsAndStaysGone() {
        MainActivity main = main().get();
        NewsFragment tab = newsTab(main);
        TestServer.await(() -> tabs(tab).length == 2);
        // The editor button starts ChannelTagActivity for a result.
        tab.getView().findViewById(R.id.mNewsTypeEditor).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The same request code is handed back in receiveResult below.
        assertEquals(4099, request.requestCode);
        ChannelTagActivity editor = started(ChannelTagActivity.class, request.intent);
        View channels = editor.findViewById(R.id.mChannelTagView);
        TestServer.await(() -> withText(channels, "体育") != null);
        TextView edit = (TextView) withText(editor.findViewById(R.id.mTopHeadView), "编辑");
        edit.performClick();
        // The first tap puts the editor into edit mode, and the button's text changes to match.
        assertEquals("完成", edit.getText().toString());
        // In edit mode, tapping a channel removes it.
        withText(channels, "要闻").performClick();
        edit.performClick();
        // The second tap ends edit mode and finishes the editor.
        assertTrue(editor.isFinishing());

        // Robolectric does not deliver results by itself. The request is fed back with null data,
        // so the tab must act on the request code alone.
        shadowOf(main).receiveResult(request.intent, 4099, null);
        // Idling the main looper runs the updates the result posted before the tabs are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("体育"), Arrays.asList(tabs(tab)));
        // The pager's adapter must shrink along with the tab strip.
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        TestServer.await(() -> page(tab) != null && texts(page(tab), R.id.title).equals(Arrays.asList("球队晋级", "专题|年终专题")));

        // A fresh MainActivity reads the stored channels again, so the removal has to persist.
        NewsFragment again = newsTab(main().get());
        TestServer.await(() -> tabs(again).length > 0);
        assertEquals(Arrays.asList("体育"), Arrays.asList(tabs(again)));
    }

    @Test
    public void storedChannelListsFollowTheServersColumns() {
        // Stored empty, the server's columns are shown.
        SharedPrefsUtils.getInstance().putString(CommonConstants.KEY_CHANNEL, "[]");
        // With both stored lists set to empty arrays, the server's two columns are expected.
        SharedPrefsUtils.getInstance().putString(CommonConstants.KEY_CHANNEL_EDIT, "[]");
        NewsFragment tab = newsTab(main().get());
        TestServer.await(() -> tabs(tab).length == 2);
        // A column the server dropped goes, and the one the user removed stays away.
        SharedPrefsUtils.getInstance().putString(CommonConstants.KEY_CHANNEL, "[{\"cateid\": 1, \"catename\": \"要闻\"},"
                + " {\"cateid\": 2, \"catename\": \"体育\"}, {\"cateid\": 3, \"catename\": \"财经\"}]");
        // Tracing the case: the server sends {1, 2}, the stored list has {1, 2, 3} and the edited
        // list has {2, 3}. Column 3 is dropped because the server lacks it, and column 1 is left
        // out because the edit list lacks it, leaving only 体育.
        SharedPrefsUtils.getInstance().putString(CommonConstants.KEY_CHANNEL_EDIT, "[{\"cateid\": 2, \"catename\": \"体育\"},"
                + " {\"cateid\": 3, \"catename\": \"财经\"}]");
        // The preferences are written before main() builds the activity, so the new tab reads them
        // at start.
        NewsFragment again = newsTab(main().get());
        TestServer.await(() -> tabs(again).length > 0);
        assertEquals(Arrays.asList("体育"), Arrays.asList(tabs(again)));
    }

    @Test
    public void serverDownShowsTheErrorStateAndATapRetries() {
        // The working base URL is saved so it can be written back under ApiClient.KEY_BASE_URL
        // once the failure has been seen.
        String url = SharedPrefsUtils.getInstance().getString(ApiClient.KEY_BASE_URL);
        TestServer.pointAppAt(1);
        NewsFragment tab = newsTab(main().get());
        // The error view is found by its text and waited for, since it comes from a failed
        // asynchronous request.
        TestServer.await(() -> withText(tab.getView(), "加载失败") != null);
        // The network failure also shows a toast with this exact message.
        assertEquals("网络连接失败，请稍后重试", NewsScreens.toast());

        // The URL is restored before the retry, so the retried request reaches the test server.
        SharedPrefsUtils.getInstance().putString(ApiClient.KEY_BASE_URL, url);
        ((View) withText(tab.getView(), "加载失败").getParent()).performClick();
        // The retry must rebuild both the tabs and the pager.
        TestServer.await(() -> tabs(tab).length == 2 && tab.getView().findViewById(R.id.viewpager) != null);
    }

    @Test
    public void bottomPanelOpensToItsNewsAndTheEpaperButtonOpensThePaper() {
        MainActivity main = main().get();
        View panel = newsTab(main).getView().findViewById(R.id.mBottomPlace);
        TestServer.await(() -> withText(panel, "推荐阅读") != null);
        ViewPager pages = panel.findViewById(R.id.mBottomVP);
        // The panel's pages stay hidden until the tip is tapped.
        assertEquals(View.GONE, pages.getVisibility());
        panel.findViewById(R.id.mBottomTip).performClick();
        assertEquals(View.VISIBLE, pages.getVisibility());
        TestServer.await(() -> withText(pages, "球队晋级") != null);
        ((View) withText(pages, "球队晋级").getParent()).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        // Item 21 is the second entry of the first bottom-panel group.
        assertEquals("21", article.getStringExtra("newsid"));
        // The presenter's answer to a reload (a retry) starts the indicators over on the first page.
        pages.setCurrentItem(1, false);
        // updateBottomPlace is called directly in place of the presenter's answer, with the pager
        // moved to index 1 both before and after it.
        newsTab(main).updateBottomPlace();
        pages.setCurrentItem(1, false);
        ViewGroup dots = panel.findViewById(R.id.mScrollIndicator);
        // The colours are ARGB values: opaque black for dot 0 and opaque white for dot 1, and both
        // backgrounds must be ColorDrawables.
        assertEquals(0xFF000000, ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) dots.getChildAt(1).getBackground()).getColor());

        // The e-paper button opens WebActivity, and its message extra must contain the paper's
        // address.
        newsTab(main).getView().findViewById(R.id.mReadPagerButton).performClick();
        Intent paper = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), paper.getComponent().getClassName());
        assertTrue(paper.getStringExtra("message").contains("http://epaper.example"));
    }
}
