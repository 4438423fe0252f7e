/*
 * Opens a special topic by id through its route, against a server that holds one topic with two
 * columns plus a news list used for the article. The test checks the topic title, its notes and
 * one tag per column. It then taps a tag, reads the rows shown afterwards and opens one of them as
 * an article.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.open;
import static cmj.app_news.NewsScreens.row;
import static cmj.app_news.NewsScreens.started;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_news.NewsScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.TextView;

import cmj.app_news.ui.news.NewsDetailsActivity;
import cmj.app_news.ui.news.SpecialTopicActivity;
import cmj.baselibrary.network.TestServer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SpecialTopicActivityTest {
    @Rule
    public TestServer server = new TestServer("{\"special\": [{\"id\": \"9\", \"projectname\": \"年终专题\", \"notes\": \"回顾这一年\", \"column\": ["
            + "{\"columnname\": \"民生\", \"news\": [{\"newsid\": \"13\", \"title\": \"城市风光\", \"linktype\": 0, \"showtype\": 3, \"breviaryimges\": \"a,b,c\"},"
            + " {\"newsid\": \"11\", \"title\": \"公交新线路开通\", \"linktype\": 0, \"showtype\": 0}]},"
            + "{\"columnname\": \"体育\", \"news\": [{\"newsid\": \"21\", \"title\": \"球队晋级\", \"linktype\": 0, \"showtype\": 1}]}]}],"
            + "\"news\": [{\"newsid\": \"21\", \"title\": \"球队晋级\"}]}");

    @Test
    public void topicShowsATagAndAGroupPerColumnAndItsNewsOpen() {
        SpecialTopicActivity topic = open(SpecialTopicActivity.class, "zyrm://news/NewsSpecialVC?id=9", null);
        ExpandableListView list = topic.findViewById(R.id.mExpandableListView);
        // The await holds until the list has drawn at least one title, since the topic arrives
        // from the server.
        TestServer.await(() -> texts(list, R.id.title).size() > 0);
        assertEquals("年终专题", ((TextView) topic.findViewById(R.id.mTopicTitle)).getText().toString());
        assertEquals("回顾这一年", ((TextView) topic.findViewById(R.id.mTopicMsg)).getText().toString());
        assertEquals(Arrays.asList("民生", "体育"), texts(topic.findViewById(R.id.mTopicTag), 0));
        assertEquals(Arrays.asList("城市风光"), texts(list, R.id.title));
        withText(topic.findViewById(R.id.mTopicTag), "体育").performClick();
        // The tag tap posts its work to the main looper; running a second of it lets the list
        // settle before its visible titles are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("公交新线路开通", "球队晋级"), texts(list, R.id.title));
        row(list, R.id.title, "球队晋级").performClick();
        // The article is started from the topic's next started intent, and its title comes from
        // the server's entry for news 21.
        NewsDetailsActivity article = started(NewsDetailsActivity.class, shadowOf(topic).getNextStartedActivity());
        TestServer.await(() -> article.findViewById(R.id.mTitle) != null && ((TextView) article.findViewById(R.id.mTitle)).getText().length() > 0);
        assertEquals("球队晋级", ((TextView) article.findViewById(R.id.mTitle)).getText().toString());
    }
}
