/*
 * Tests the comment list screen for news 11 against a TestServer holding one comment by another
 * user (id 8) with two likes. Each test starts logged in with the screen open and its list showing
 * two rows. From there it works through the write and more dialogs, which dialog() and write()
 * reach through the fragment manager. Writing, replying, liking and deleting are each checked on
 * screen and, where it matters, on a second screen opened afresh, which shows what the server
 * kept.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.logIn;
import static cmj.app_news.NewsScreens.open;
import static cmj.app_news.NewsScreens.row;
import static cmj.app_news.NewsScreens.texts;
import static cmj.app_news.NewsScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import cmj.app_news.ui.news.CommentListActivity;
import cmj.baselibrary.network.TestServer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommentListActivityTest {
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + NewsScreens.USER + ", {\"userid\": \"8\", \"locke\": \"老王\"}],"
            + "\"comment\": [{\"commentid\": 1, \"newsid\": \"11\", \"userid\": \"8\", \"userlocke\": \"老王\", \"bodys\": \"第一条评论\","
            + " \"addtime\": \"2026-12-01 09:00:00\", \"support\": 2}]}");

    /**
     * Both are set before every test by openComments; list is looked up only after the wait, once
     * the screen has made its views.
     */
    private CommentListActivity comments;
    private RecyclerView list;

    @Before
    public void openComments() {
        logIn();
        // The later reopenings leave out comnum and still load the same rows.
        comments = open(CommentListActivity.class, "zyrm://news/commentlist?newsid=11&comnum=1", null);
        // The one seeded comment fills two rows, once among the hot ones and once in the plain
        // list, so two rows means the first load is done.
        TestServer.await(() -> comments.findViewById(R.id.mRecyclerView) != null
                && texts(comments.findViewById(R.id.mRecyclerView), R.id.mCommentTV).size() == 2);
        list = comments.findViewById(R.id.mRecyclerView);
    }

    /** The dialog the screen shows (write, more), after its views are made. */
    private View dialog() {
        // The dialog is shown through a fragment transaction; until pending transactions run, the
        // fragment is not found and its dialog's views are not made.
        comments.getFragmentManager().executePendingTransactions();
        // Both the write box and the more dialog are tagged with the activity's local class name,
        // so this returns whichever one is showing; its decor view lets findViewById reach the
        // dialog's fields.
        return ((DialogFragment) comments.getFragmentManager().findFragmentByTag(comments.getLocalClassName())).getDialog().getWindow().getDecorView();
    }

    /**
     * Needs a write dialog already shown; the send click then hands the text to the screen, which
     * either posts it or refuses it with a toast.
     */
    private void write(String text) {
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.mCommentET)).setText(text);
        dialog.findViewById(R.id.mSendTV).performClick();
    }

    @Test
    public void aWrittenCommentIsShownInTheListUnderTheHotOnes() {
        // The same comment appears twice: once under the hot ones and once in the list.
        assertEquals(Arrays.asList("第一条评论", "第一条评论"), texts(list, R.id.mCommentTV));
        comments.findViewById(R.id.mSendTV).performClick();
        write("今天的新闻很好看");
        TestServer.await(() -> texts(list, R.id.mCommentTV).size() == 3);
        // The new comment goes between them, after the hot entry and ahead of the older plain one,
        // so the newest comes first in the list part.
        assertEquals(Arrays.asList("第一条评论", "今天的新闻很好看", "第一条评论"), texts(list, R.id.mCommentTV));
        // The new row carries the logged-in user's name, not the other seeded user's.
        assertEquals("小明", ((android.widget.TextView) row(list, R.id.mCommentTV, "今天的新闻很好看").findViewById(R.id.mNameTV)).getText().toString());

        // A fresh screen reloads from the server, so three rows here means the post was stored,
        // not only added to the first adapter.
        CommentListActivity again = open(CommentListActivity.class, "zyrm://news/commentlist?newsid=11", null);
        TestServer.await(() -> again.findViewById(R.id.mRecyclerView) != null
                && texts(again.findViewById(R.id.mRecyclerView), R.id.mCommentTV).size() == 3);
        RecyclerView saved = again.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("第一条评论", "今天的新闻很好看", "第一条评论"), texts(saved, R.id.mCommentTV));
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheCodesMessage() {
        comments.findViewById(R.id.mSendTV).performClick();
        // Empty and too-short texts are refused with different toasts, each read at once with no
        // wait, and the list stays at its two seeded rows.
        write("");
        assertEquals("回复内容不能为空", toast());
        write("太短");
        assertEquals("再多说点什么吧", toast());
        assertEquals(2, texts(list, R.id.mCommentTV).size());
    }

    @Test
    public void aReplyQuotesTheCommentAndLeavesItAsItWas() {
        // Clicking a row opens the more dialog, whose reply button leads to the write box aimed at
        // that comment.
        row(list, R.id.mCommentTV, "第一条评论").performClick();
        dialog().findViewById(R.id.mReply).performClick();
        write("说得很有道理");
        TestServer.await(() -> texts(list, R.id.mCommentTV).size() == 3);
        assertEquals(Arrays.asList("第一条评论", "说得很有道理", "第一条评论"), texts(list, R.id.mCommentTV));
        // Only the reply row quotes: it shows the quoted comment's author after @ and its text
        // after the colon, while the rows of the comment itself stay empty.
        assertEquals(Arrays.asList("", "@老王:第一条评论", ""), texts(list, R.id.mReplyCommentTV));
    }

    @Test
    public void aLikeCountsOnceAndOnlyOwnCommentsCanBeDeleted() {
        CheckedTextView like = row(list, R.id.mCommentTV, "第一条评论").findViewById(R.id.mSupportNum);
        // The seeded support is 2, so one like shows 3.
        like.performClick();
        // One second of main-looper time lets the like's answer land and the row be bound again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Row 0 is looked up again because the view found before the click may no longer be the
        // one shown after the rebind.
        like = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mSupportNum);
        assertEquals("3", like.getText().toString());
        assertTrue(like.isChecked());

        row(list, R.id.mCommentTV, "第一条评论").performClick();
        // The seeded comment belongs to user 8, so its more dialog hides delete.
        assertEquals(View.GONE, dialog().findViewById(R.id.mDelete).getVisibility());
        // Cancel closes the more dialog, so the next lookup by the shared tag finds the write box.
        dialog().findViewById(R.id.mCancel).performClick();
        comments.findViewById(R.id.mSendTV).performClick();
        write("我自己的一条评论");
        TestServer.await(() -> texts(list, R.id.mCommentTV).size() == 3);
        row(list, R.id.mCommentTV, "我自己的一条评论").performClick();
        // On the user's own comment, delete is shown and removes the row, bringing the list back
        // to two.
        dialog().findViewById(R.id.mDelete).performClick();
        TestServer.await(() -> texts(list, R.id.mCommentTV).size() == 2);

        CommentListActivity again = open(CommentListActivity.class, "zyrm://news/commentlist?newsid=11", null);
        TestServer.await(() -> again.findViewById(R.id.mRecyclerView) != null
                && texts(again.findViewById(R.id.mRecyclerView), R.id.mCommentTV).size() == 2);
        RecyclerView saved = again.findViewById(R.id.mRecyclerView);
        // A fresh screen shows the like was stored: the count stays 3 and the box stays checked
        // for this user, so the like was counted once.
        assertEquals("3", ((android.widget.TextView) saved.getChildAt(0).findViewById(R.id.mSupportNum)).getText().toString());
        assertTrue(((CheckedTextView) saved.getChildAt(0).findViewById(R.id.mSupportNum)).isChecked());
    }
}
