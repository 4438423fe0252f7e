/*
 * Drives the search screen against a local test server seeded by data(), with a fresh screen
 * opened through its route before each test. The screen shows one of three fragments (messages,
 * suggestions or results), and tests find the one on screen by its simple class name used as tag.
 * They type into the box, fire the keyboard's search action and wait on server replies with
 * TestServer.await. The tests cover word highlighting, saved history, tapped suggestions, a
 * suggestion arriving late, a recreated screen, an empty search and starting again at the first
 * page after paging.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.open;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_news.NewsScreens.toast;
import static cmj.app_news.NewsScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.ui.news.SearchActivity;
import cmj.app_news.ui.news.SearchAutoCompleteFragment;
import cmj.app_news.ui.news.SearchMessageFragment;
import cmj.app_news.ui.news.SearchResultFragment;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public TestServer server = new TestServer(data());

    /** Three news, eleven more on the roads (two pages), the hot words and the completions. */
    private static String data() {
        StringBuilder news = new StringBuilder("{\"newsid\": \"1\", \"title\": \"新开通的公交线路\", \"releasetime\": \"2026-12-14 08:00:00\"},"
                + "{\"newsid\": \"2\", \"title\": \"公交站台翻新\", \"releasetime\": \"2026-12-13 08:00:00\"},"
                + "{\"newsid\": \"3\", \"title\": \"冬季供暖启动\", \"releasetime\": \"2026-12-12 08:00:00\"}");
        // i runs from 10 to 20 inclusive, adding eleven road items titled 路况10 to 路况20, each with
        // its own id.
        for (int i = 10; i < 21; i++) {
            news.append(", {\"newsid\": \"").append(i).append("\", \"title\": \"路况").append(i).append("\", \"releasetime\": \"2026-11-").append(i).append("\"}");
        }
        // Completions are stored under the field name keyworld as it stands; hot words go under
        // name.
        return "{\"news\": [" + news + "], \"hotword\": [{\"name\": \"供暖\"}, {\"name\": \"公交\"}],"
                + "\"keyword\": [{\"keyworld\": \"公交线路\"}, {\"keyworld\": \"供暖\"}]}";
    }

    private SearchActivity search;
    private EditText box;

    @Before
    public void openSearch() {
        search = open(SearchActivity.class, "zyrm://news/allsearch", null);
        box = search.findViewById(R.id.mSearchET);
    }

    /** The list of the part on screen (none while it is not). */
    private RecyclerView list(Class<?> part) {
        // This returns null when the fragment was never added, is hidden or has no view yet, so
        // callers can tell which part is showing and wait on it.
        Fragment fragment = search.getSupportFragmentManager().findFragmentByTag(part.getSimpleName());
        return fragment == null || fragment.isHidden() || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.mRecyclerView);
    }

    private List<String> rows(Class<?> part, int id) {
        // An empty list instead of null lets awaits compare sizes directly; list(part) is looked
        // up again on each call so a newly shown fragment is seen.
        return list(part) == null ? Collections.emptyList() : texts(list(part), id);
    }

    /** Types the word, waits for its suggestions, and searches. */
    private void searchFor(String word) {
        box.setText(word);
        // The search waits until the suggestions part is showing, so the search action follows the
        // completion reply instead of racing it.
        TestServer.await(() -> list(SearchAutoCompleteFragment.class) != null);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchListsTheMatchingNewsWithTheWordHighlightedAndKeepsIt() {
        // Before typing, this waits for the opening screen: the message part has no rows yet and
        // layout_pick_item is present.
        TestServer.await(() -> rows(SearchMessageFragment.class, 0).isEmpty() && search.findViewById(R.id.layout_pick_item) != null);
        // A hint only stands in for an empty box: the typed word is searched and kept.
        box.setHint("供暖");
        searchFor("公交");
        // Only news 1 and 2 have 公交 in their titles, so exactly two results are expected.
        TestServer.await(() -> rows(SearchResultFragment.class, R.id.title).size() == 2);
        RecyclerView results = list(SearchResultFragment.class);
        assertEquals(Arrays.asList("新开通的公交线路", "公交站台翻新"), texts(results, R.id.title));
        Spanned title = (Spanned) ((TextView) results.getChildAt(0).findViewById(R.id.title)).getText();
        // The match is marked by exactly one ForegroundColorSpan, and it covers just the searched
        // word.
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("公交", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());
        // History is stored as a JSON array under key_history, and it holds the typed word, not
        // the hint.
        assertEquals("[\"公交\"]", SharedPrefsUtils.getInstance().getString("key_history"));

        // A second screen opened on the same saved history lists the hot-search heading and then
        // the saved word in its mTitle rows.
        search = open(SearchActivity.class, "zyrm://news/allsearch", null);
        TestServer.await(() -> rows(SearchMessageFragment.class, R.id.mTitle).size() == 2);
        assertEquals(Arrays.asList("热门搜索", "公交"), rows(SearchMessageFragment.class, R.id.mTitle));
    }

    @Test
    public void typingShowsTheSuggestionsAndATapSearchesIt() {
        box.setText("公交");
        // Of the two completions, only 公交线路 contains 公交, so one suggestion row shows.
        TestServer.await(() -> rows(SearchAutoCompleteFragment.class, R.id.mName).size() == 1);
        assertEquals(Collections.singletonList("公交线路"), rows(SearchAutoCompleteFragment.class, R.id.mName));
        list(SearchAutoCompleteFragment.class).getChildAt(0).performClick();
        TestServer.await(() -> rows(SearchResultFragment.class, R.id.title).size() == 1);
        // The tap puts the suggestion into the box and searches it; only news 1 contains 公交线路,
        // hence one result.
        assertEquals("公交线路", box.getText().toString());
    }

    @Test
    public void aSuggestionArrivingAfterTheSearchLeavesTheResultsOnScreen() {
        box.setText("公交");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // late is one second from now, and the await holds until that second has passed and the
        // results show; the completion reply therefore has time to land, and it must not bring the
        // suggestions back over the results.
        long late = System.currentTimeMillis() + 1000;
        TestServer.await(() -> System.currentTimeMillis() > late && rows(SearchResultFragment.class, R.id.title).size() == 2);
        assertNull(list(SearchAutoCompleteFragment.class));
    }

    @Test
    public void aRecreatedScreenStillSearchesItsHotWordsAndSuggestions() {
        // The test keeps its own controller so it can call recreate on the same activity later.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, search.getIntent()).setup();
        search = screen.get();
        NewsScreens.onTop(search);
        search.<EditText>findViewById(R.id.mSearchET).setText("公交");
        TestServer.await(() -> list(SearchAutoCompleteFragment.class) != null);
        // After recreate the old views belong to the destroyed instance, so the box is fetched
        // again from the new one.
        search = screen.recreate().get();
        box = search.findViewById(R.id.mSearchET);
        // The hot word 供暖 is found in the recreated content; tapping it must search and match only
        // news 3.
        TestServer.await(() -> withText(search.findViewById(R.id.mContent), "供暖") != null);
        withText(search.findViewById(R.id.mContent), "供暖").performClick();
        TestServer.await(() -> rows(SearchResultFragment.class, R.id.title).equals(Collections.singletonList("冬季供暖启动")));
        box.setText("公交");
        TestServer.await(() -> rows(SearchAutoCompleteFragment.class, R.id.mName).size() == 1);
        list(SearchAutoCompleteFragment.class).getChildAt(0).performClick();
        // The suggestion tap on the recreated screen still searches 公交线路, which matches only news
        // 1.
        TestServer.await(() -> rows(SearchResultFragment.class, R.id.title).equals(Collections.singletonList("新开通的公交线路")));
    }

    @Test
    public void anEmptySearchIsRefusedTheWayTheCodeDoes() {
        // With nothing typed and no hint set, the search shows the toast and no result part
        // appears.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", toast());
        assertNull(list(SearchResultFragment.class));
    }

    @Test
    public void aNewWordAfterPagingStartsAtItsFirstPage() {
        searchFor("路况");
        TestServer.await(() -> rows(SearchResultFragment.class, R.id.title).size() > 0);
        RecyclerView results = list(SearchResultFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        // Scrolling to the last loaded row asks for the next page, and the await holds until all
        // eleven road items are in the adapter.
        results.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.await(() -> adapter.getData().size() == 11);
        box.setText("地铁");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> withText(search.findViewById(R.id.mContent), "没有搜索到相关内容") != null);
        // The same adapter object is checked. The new word matches nothing, so its empty first
        // page replaced the paged rows instead of adding to them.
        assertTrue(adapter.getData().isEmpty());
    }
}
