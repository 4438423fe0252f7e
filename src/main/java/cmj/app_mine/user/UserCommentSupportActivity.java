/*
 * Lists the comment or support history the user received, chosen by the isComment flag injected
 * from the launching intent. The flag decides the title, the empty-state icon, which presenter
 * list updateView shows and which delete call a swipe sends. Rows can be swiped away: while a row
 * moves, a red background and a hint are drawn, and a finished swipe asks the presenter to delete
 * that item. The presenter is created last in initData, after the adapter and swipe handling are
 * set up. Back always finishes with result 1 in comment mode or 2 in support mode.
 */
package cmj.app_mine.user;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.CommentSupportAdapter;
import cmj.app_mine.presenter.UserCommentSupportPresenter;
import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

@RouteNode(desc = "用户收到的评论或者点赞", path = "/usercommentsupport")
public class UserCommentSupportActivity extends BaseActivity implements UserCommentSupportContract.View {
    private UserCommentSupportContract.Presenter presenter;
    @Autowired
    boolean isComment;
    private TopHeadView topHeadView;
    private RecyclerView recyclerView;
    private CommentSupportAdapter listAdapter;
    private View bottomLayout;
    private TextView clearAll;
    private CheckedTextView clearOther;

    public static final String COMMENT_TAG = "UserCommentActivity";
    public static final String SUPPORT_TAG = "UserSupportActivity";
    /**
     * While this is 1, updateView replaces the list instead of appending to it.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserCommentSupportContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // White 36-pixel text paint, created once and captured by the swipe listener for every
        // frame it draws.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(this, R.color.white));
        paint.setTextSize(36f);
        listAdapter = new CommentSupportAdapter();
        listAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        listAdapter.bindToRecyclerView(recyclerView);
        // The callback works through an ItemTouchHelper attached to the list, and swiping is then
        // enabled on the adapter so swipe events reach the listener below.
        ItemDragAndSwipeCallback swipeCallback = new ItemDragAndSwipeCallback(listAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        listAdapter.enableSwipeItem();
        listAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // The swiped row's item goes to the delete call that matches the mode.
                if (isComment) {
                    presenter.delCommentHistory(listAdapter.getItem(pos));
                } else {
                    presenter.delSupportHistory(listAdapter.getItem(pos));
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                // Fills the whole canvas red, then draws the hint at x 50, y 150. The text differs
                // between while the finger is still dragging and after it lets go.
                canvas.drawColor(ContextCompat.getColor(UserCommentSupportActivity.this, R.color.base_red));
                if (isCurrentlyActive) {
                    canvas.drawText("向左滑动删除", 50, 150, paint);
                } else {
                    canvas.drawText("向右取消删除", 50, 150, paint);
                }

            }

        });
        // Gets the mode so it can serve the matching history; by now the adapter is bound, so a
        // call to updateView can reach it.
        new UserCommentSupportPresenter(this, isComment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_comment_support;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setLeftImageClickListener(this::onBackClick);
        if (!isComment)
            topHeadView.setTitle("点赞");
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bottomLayout = findViewById(R.id.mBottomLayout);
        clearAll = findViewById(R.id.mClearAll);
        clearOther = findViewById(R.id.mClearOther);
        clearAll.setOnClickListener(UserCommentSupportActivity::onClearAllClick);
        clearOther.setOnClickListener(UserCommentSupportActivity::onClearOtherClick);
        // The empty-state icon is chosen by the mode.
        initStatusLayout(recyclerView, isComment ? R.drawable.wu_pinglun : R.drawable.wo_wudianzan, "暂无无内容", new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View v) {

            }

            @Override
            public void onEmptyChildClick(View v) {

            }

            @Override
            public void onCustomerChildClick(View v) {

            }
        });
        showLoadingState();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private static void onClearAllClick(View v) {

    }

    private static void onClearOtherClick(View v) {
    }

    public void attachPresenter(UserCommentSupportContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetUserCommentSupportResult> listData = isComment ? presenter.getCommentData() : presenter.getSupportData();
        // A null list counts as size 0, so a first page with null data still reaches the
        // empty-state path.
        int size = listData != null ? listData.size() : 0;
        if (pageIndex == 1) {
            listAdapter.setNewData(listData);
            listAdapter.removeAllFooterView();
            if (size == 0) {
                // Posted, so the empty state is shown on a later pass of the main message loop,
                // after the adapter has taken the new data.
                recyclerView.post(this::showEmptyLayout);
            }
        } else {
            if (size > 0) {
                listAdapter.addData(listData);
            }
            // Example: a later page with 7 items is appended and then loadMoreEnd(false) ends
            // loading; exactly 10 items only marks this load complete.
            if (size < 10) {
                listAdapter.loadMoreEnd(false);
            } else {
                listAdapter.loadMoreComplete();
            }
        }
    }

    private void showEmptyLayout() {
        showEmptyState();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, returning 1 in comment mode and 2 in support mode; the
        // header back arrow goes through here too.
        setResult(isComment ? 1 : 2);
        finish();
    }

    @Override
    public View getStatusLayout(int type) {
        return null;
    }
}
