/*
 * Displays a topic: a header with image, title, notes and a row of tags, then an expandable list
 * of columns that stays fully expanded, with a pinned group header. initData builds
 * SpecialTopicPresenter from specialId, which the route injector fills from the "id" extra, and
 * the presenter reaches this class through setPresenter. updateSpecialTopic fills the tags and the
 * list adapter from the same column list, so tag i and group i name the same column, and
 * onTagClicked depends on that. The share dialog is built lazily from the presenter's detail
 * result.
 */
package cmj.app_news.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.SpecialNewsAdapter;
import cmj.app_news.adapter.TopicTagAdapter;
import cmj.app_news.stats.StatsReporter;
import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.app_news.ui.news.presenter.SpecialTopicPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.PinnedHeaderExpandableListView;
import cmj.baselibrary.weight.TagFlowLayoutCompact;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/NewsSpecialVC", desc = "专题")
public class SpecialTopicActivity extends BaseActivity implements SpecialTopicContract.View {
    //传过来的专题id
    @Autowired(name = "id")
    String specialId;
    private SpecialTopicContract.Presenter presenter;
    private TopHeadView topHeadView;
    private PinnedHeaderExpandableListView expandableListView;

    private ImageView topicImage;
    private AlignTextView topicTitle;
    private TextView topicMsg;
    private TagFlowLayoutCompact topicTagLayout;
    private SpecialNewsAdapter adapter;
    private TopicTagAdapter tagAdapter;


    private ShareDialog shareDialog;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SpecialTopicContract.Presenter) presenter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new SpecialTopicPresenter(this, specialId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_special_topic;
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        // The top bar's right button opens the share dialog.
        topHeadView.setRightClickListener(this::showShareDialog);

        expandableListView = findViewById(R.id.mExpandableListView);
        expandableListView.setOnGroupClickListener(SpecialTopicActivity::onGroupClicked);
        // Removes the default expand arrow, since groups are never collapsed.
        expandableListView.setGroupIndicator(null);
        // The header is added before setAdapter, which older ListView versions require.
        expandableListView.addHeaderView(createHeaderView());

        // Each news item click in the list is passed to StatsReporter.onNewsClick.
        adapter = new SpecialNewsAdapter(StatsReporter::onNewsClick);
        expandableListView.setAdapter(adapter);

        expandableListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                // Inflated with a null parent, so the root's layout params are lost and must be
                // set explicitly on the next line.
                View headerView = getLayoutInflater().inflate(R.layout.news_layout_project_list_group_item, null);
                headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;

            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                // A negative group position is ignored and leaves the header as it was.
                if (groupPosition < 0) return;

                // Rebinding happens only when the pinned group changes. Because the cache starts
                // at -1, group 0 still gets its text on the first update.
                if (pinnedGroupPosition != groupPosition) {
                    pinnedGroupPosition = groupPosition;
                    GetSpecialDetailsResult.ColumnBean column = adapter.getColumn(groupPosition);
                    TextView textView = headerView.findViewById(R.id.mTopicTag);
                    textView.setText(column.getColumnname());

                }
            }
        });


    }

    /**
     * Group whose name the pinned header currently shows; -1 means none has been bound yet.
     */
    private int pinnedGroupPosition = -1;

    //消费分组点击，分组不会被折叠
    private static boolean onGroupClicked(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    private void showShareDialog(View v) {
        // The dialog is created once from the first available detail. If the detail is still null,
        // nothing is shown and the next tap tries again.
        if (shareDialog == null) {

            GetSpecialDetailsResult result = presenter.getSpecialDetail();
            if (result == null) return;

            ShareData shareData = new ShareData(result.getProjectname(), result.getNotes(), result.getProjectimage(), result.getShareurl());
            shareDialog = ShareDialog.newInstance(shareData);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());

    }


    //专题头部视图
    private View createHeaderView() {
        View headView = getLayoutInflater().inflate(R.layout.news_layout_special_topic_head, expandableListView, false);
        topicImage = headView.findViewById(R.id.mTopicImg);
        topicTitle = headView.findViewById(R.id.mTopicTitle);
        topicMsg = headView.findViewById(R.id.mTopicMsg);
        topicTagLayout = headView.findViewById(R.id.mTopicTag);
        topicTagLayout.setIsOpenSelected(false);
        topicTagLayout.setOnTagClickListener(this::onTagClicked);

        tagAdapter = new TopicTagAdapter(this);
        topicTagLayout.setAdapter(tagAdapter);
        return headView;
    }

    //专题tag点击监听
    private boolean onTagClicked(View tagContentView, int position, TagFlowLayoutCompact parent) {
        // Tag position works as a group index because tags and groups come from the same
        // getColumn() list in the same order.
        expandableListView.setSelectedGroup(position);
        return false;
    }

    public void attachPresenter(SpecialTopicContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    public void updateSpecialTopic() {
        GetSpecialDetailsResult data = presenter.getSpecialDetail();
        ImageLoader.loadImage(this, data.getProjectimage(), topicImage, ImageLoader.ImageScaleType.ZHUANTI);

        topicTitle.setText(data.getProjectname());


        topicMsg.setText(data.getNotes());
        // Tag names are copied in column order, so the tag layout lines up with the adapter's
        // groups.
        List<String> tagList = new ArrayList<>();
        for (GetSpecialDetailsResult.ColumnBean column : data.getColumn()) {
            tagList.add(column.getColumnname());
        }
        tagAdapter.setTags(tagList);
        // The tag layout is told to redraw only after its adapter has the new tags.
        topicTagLayout.notifyDataChanged();

        adapter.setColumns(data.getColumn());

        // Every group is expanded after the columns are set; they cannot be collapsed later
        // because group clicks are consumed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }
}
