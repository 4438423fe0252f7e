/*
 * Lists system messages and supports deleting them, either all at once or a chosen set in edit
 * mode. The header toggle shows or hides the bottom delete bar and switches the adapter's edit
 * mode. Row taps toggle each row's check box and keep selectedMessages in step with the checked
 * rows. The delete actions pass the selection to the presenter. The presenter is expected to call
 * updateView back, which either replaces the list or appends a page depending on pageIndex.
 */
package cmj.app_mine.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SystemMessageAdapter;
import cmj.app_mine.contract.SystemMessageContract;
import cmj.app_mine.presenter.SystemMessagePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：系统消息
 */
@RouteNode(path = "/systemmessage", desc = "系统消息")
public class SystemMessageActivity extends BaseActivity implements SystemMessageContract.View {

    public static final String TAG = "SystemMessageActivity";
    private SystemMessageContract.Presenter presenter;
    private RecyclerView recyclerView;
    private SystemMessageAdapter messageAdapter;
    /**
     * 1 means the first page. updateView replaces the data on the first page and appends on later
     * pages.
     */
    private int pageIndex = 1;
    /**
     * Holds exactly the messages whose check box is on. Entries are added when a row turns checked
     * and removed when it turns unchecked.
     */
    private List<GetSystemMessageResult> selectedMessages = new ArrayList<>();
    private View bottomLayout;
    private TextView clearAllText;
    private CheckedTextView clearOtherText;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SystemMessageContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        messageAdapter = new SystemMessageAdapter();
        messageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        messageAdapter.bindToRecyclerView(recyclerView);
        messageAdapter.setOnItemClickListener(this::onItemCheckChanged);
        messageAdapter.setOnItemChildClickListener(SystemMessageActivity::onItemClick);
        new SystemMessagePresenter(this);
    }

    /**
     * Flips the row's check box, copies the new state onto the message, then updates the selection
     * list and delete label.
     */
    private void onItemCheckChanged(BaseQuickAdapter adapter, View view, int position) {
        GetSystemMessageResult msg = messageAdapter.getItem(position);
        CheckedTextView checkedTextView = view.findViewById(R.id.mCheckBox);

        checkedTextView.setChecked(!checkedTextView.isChecked());
        msg.setSelect(checkedTextView.isChecked());
        if (checkedTextView.isChecked()) {
            selectedMessages.add(msg);
        } else {
            selectedMessages.remove(msg);
        }
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        // Red text with a count when anything is selected, gray otherwise. For example, 3 selected
        // shows the count 3 in brackets, and none shows just the label.
        clearOtherText.setTextColor(getResources().getColor(selectedMessages.size() > 0 ? R.color.base_red_light : R.color.base_title_lightGray));
        clearOtherText.setText("删除" + (selectedMessages.size() > 0 ? ("(" + selectedMessages.size() + ")") : ""));
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_message;
    }

    @Override
    public void initView() {
        final TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setLeftImageClickListener(this::onNavBackClick);
        topHeadView.setRightTitle("编辑");
        topHeadView.setRightClickListener((v) -> toggleEditMode(topHeadView, v));

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        bottomLayout = findViewById(R.id.mBottomLayout);
        clearAllText = findViewById(R.id.mClearAll);
        clearOtherText = findViewById(R.id.mClearOther);

        clearAllText.setOnClickListener(this::deleteAll);
        clearOtherText.setOnClickListener(this::deleteSelected);
    }

    private void onNavBackClick(View v) {
        onBackPressed();
    }

    private void toggleEditMode(TopHeadView topHeadView, View v) {
        // The visibility of the bottom bar is the edit-mode flag. The header title and the adapter
        // mode follow it.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            topHeadView.setRightTitle("编辑");
            messageAdapter.setEditMode(false);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            topHeadView.setRightTitle("完成");
            messageAdapter.setEditMode(true);
        }
    }

    private void deleteAll(View v) {
        presenter.delSystemMessage(true, null);
        // A new list is assigned instead of clearing the old one.
        selectedMessages = new ArrayList<>();
        updateDeleteButton();
    }

    private void deleteSelected(View v) {
        presenter.delSystemMessage(false, selectedMessages);
        // Assigning a new list leaves the list object already given to the presenter with its
        // contents intact.
        selectedMessages = new ArrayList<>();
        updateDeleteButton();
    }

    /**
     * presenter对应本view
     */
    public void attachPresenter(SystemMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * 刷新UI
     */
    @Override
    public void updateView() {
        // A null result is treated as zero items.
        List<GetSystemMessageResult> messages = presenter.getSystemMessageData();
        int size = (messages != null ? messages.size() : 0);

        if (pageIndex == 1) {
            messageAdapter.setNewData(messages);
            messageAdapter.removeAllFooterView();
        } else {
            if (size > 0) messageAdapter.addData(messages);
            // A later page with fewer than 10 items ends load-more. For example, 7 items end it,
            // while exactly 10 leave it open for another page.
            if (size < 10) {
                messageAdapter.loadMoreEnd(false);
            } else {
                messageAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * 加载状态界面
     */
    @Override
    public View getStatusLayout(int state) {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Always reports cancelled to the caller, whether the user left with the back key or the
        // header arrow.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
