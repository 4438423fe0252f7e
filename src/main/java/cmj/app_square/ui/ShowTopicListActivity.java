/*
 * Lists show topics in one of two modes chosen by the SELECT_KEY extra. In select mode, tapping a
 * topic returns it to the caller as an activity result and closes this screen. Otherwise, a tap
 * opens TopicDetailsActivity for that topic. The TopicListContract presenter loads the data and
 * pushes it back through updateTopicList.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.TopicListAdapter;
import cmj.app_square.contract.TopicListContract;
import cmj.app_square.presenter.TopicListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Description：我秀话题列表界面
 * 因为也需要被选
 */
public class ShowTopicListActivity extends BaseActivity implements TopicListContract.View {
    //能被选 则标志
    public final static String SELECT_KEY = "select";
    /**
     * Key of the serialized topic, used both in the outgoing Bundle and as the Intent extra that
     * holds that Bundle.
     */
    public final static String KEY_DATA = "keydata";
    /**
     * Result code set when a topic is picked in select mode; callers compare against it.
     */
    public final static int RESULT_CODE = 6;
    private TopHeadView topHeadView;
    private RecyclerView recyclerView;

    private TopicListAdapter adapter;
    private TopicListContract.Presenter presenter;

    /**
     * Stays false when no bundle arrives or when SELECT_KEY is absent.
     */
    private boolean isSelectMode;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((TopicListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        // initData uses topHeadView and recyclerView from initView, so initView must run first.
        if (bundle != null) isSelectMode = bundle.getBoolean(SELECT_KEY);
        if (isSelectMode) {
            topHeadView.setTitle("选择话题");
        }
        adapter = new TopicListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        new TopicListPresenter(this);
    }

    /**
     * A null item is still put into the Bundle, since there is no null check here.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowTopicListResult item = (GetShowTopicListResult) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, item);
        if (isSelectMode) {
            Intent intent = new Intent();
            // The caller must read the extra as a Bundle under KEY_DATA and then the topic inside
            // it under KEY_DATA.
            intent.putExtra(KEY_DATA, bundle);
            setResult(RESULT_CODE, intent);
            finish();

        } else {
            // Only KEY_DATA is sent, so the details screen takes the topic id from this object.
            ActivityUtils.startActivity(bundle, TopicDetailsActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_topic_list;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    public void attachPresenter(TopicListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateTopicList() {
        List<GetShowTopicListResult> data = presenter.getTopicListData();
        // The whole list is replaced on every update, with no paging.
        adapter.setNewData(data);
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

}
