/*
 * Lets the user edit which news channels are added. The presenter calls updateChannelTagView. If a
 * saved selection exists in shared preferences, that selection becomes the added list and the
 * remaining presenter columns form a single unadded group. Without one, every presenter column is
 * added. Clicking a channel moves it between the two lists. The right title button enters edit
 * mode; pressing it again writes the view's added channels to preferences as JSON, sets result
 * 4099 and finishes, and the saved JSON is read on the next visit.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.app_news.ui.news.presenter.ChannelTagPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.util.SharedPrefsUtils;
import cmj.baselibrary.weight.TopHeadView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.zhl.channeltagview.bean.ChannelItem;
import com.zhl.channeltagview.bean.GroupItem;
import com.zhl.channeltagview.listener.OnChannelItemClicklistener;
import com.zhl.channeltagview.view.ChannelTagView;

import java.util.ArrayList;
import java.util.List;

public class ChannelTagActivity extends BaseActivity implements ChannelTagContract.View {

    private ChannelTagContract.Presenter presenter;

    private TopHeadView topHeadView;
    private ChannelTagView channelTagView;


    private ArrayList<ChannelItem> addedChannelTagList = new ArrayList<>();//已添加的频道列表
    private ArrayList<ChannelItem> unaddedChannelTagList = new ArrayList<>();//未添加的频道列表
    /**
     * Filled only when a saved selection exists, and then holds a single group.
     */
    private ArrayList<GroupItem> channelTagGroupList = new ArrayList<>();//分类组列表

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ChannelTagContract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here; the presenter field is assigned only through
        // setPresenter.
        new ChannelTagPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_channel_tag;
    }

    @Override
    public void initView() {
        topHeadView=findViewById(R.id.mTopHeadView);
        topHeadView.setRightClickListener(v->onRightTitleClick(v));
        channelTagView=findViewById(R.id.mChannelTagView);
        channelTagView.setCategoryBannerTXColor(getResources().getColor(R.color.base_title_lightGray));
        channelTagView.showPahtAnim(true);
        channelTagView.setOnChannelItemClicklistener(new OnChannelItemClicklistener() {
            @Override
            public void onUnAddedChannelItemClick(View view, int position) {//未添加的频道被点击，移到已添加集合中
                // The position indexes this list directly, so the list must stay in the same order
                // as the view's unadded items.
                ChannelItem channel = unaddedChannelTagList.remove(position);//从集合中移除频道model
                addedChannelTagList.add(channel);//添加到已添加频道集合中
            }

            @Override
            public void onAddedChannelItemClick(View view, int position) {

            }

            @Override
            public void onItemDrawableClickListener(View view, int position) {//已添加频道的删除按钮被点击，移到未添加集合的末尾
                // The removed channel is appended at the end of the unadded list.
                unaddedChannelTagList.add(addedChannelTagList.remove(position));

            }
        });
    }



    private void onRightTitleClick(View v) {
        if(channelTagView.isEditMode()){
            //编辑完成，保存已添加的频道并关闭页面
            List<ChannelItem> addedChannels = channelTagView.getAddedChannels();
            // The saved list is built from channelTagView.getAddedChannels(), not from
            // addedChannelTagList.
            ArrayList<GetNextcolumnListResult> provisionalList=new ArrayList<>();
            for (ChannelItem channel : addedChannels) {
                GetNextcolumnListResult column=new GetNextcolumnListResult();
                // Category is not saved; on reload every channel gets "头条" again.
                column.setCateid(channel.id);
                column.setCatename(channel.title);
                column.setContenttype(channel.contenttype);
                column.setGuidetype(channel.guidetype);
                column.setSon(channel.son);
                provisionalList.add(column);
            }

            // Replaces any earlier saved selection under the same key.
            SharedPrefsUtils.getInstance().put(CommonConstants.KEY_CHANNEL_EDIT,com.alibaba.fastjson.JSON.toJSONString(provisionalList));

            setResult(4099);

            finish();
        }else{
            // This branch runs only outside edit mode, so it always enters edit mode, and the
            // title goes from "编辑" to "完成".
            channelTagView.setEditMode(!channelTagView.isEditMode());
            topHeadView.setRightTitle(channelTagView.isEditMode() ? "完成" : "编辑");
        }
    }

    @Override
    public void updateChannelTagView() {


        if (SharedPrefsUtils.getInstance().contains(CommonConstants.KEY_CHANNEL_EDIT)){
            String savedJson=SharedPrefsUtils.getInstance().getString(CommonConstants.KEY_CHANNEL_EDIT);
            List<GetNextcolumnListResult> savedColumns = com.alibaba.fastjson.JSON.parseArray(savedJson,GetNextcolumnListResult.class);
            for (int i = 0; i <savedColumns.size() ; i++) {
                ChannelItem addedChannel=new ChannelItem();
                addedChannel.id=savedColumns.get(i).getCateid();
                addedChannel.title=savedColumns.get(i).getCatename();
                addedChannel.category="头条";
                addedChannel.contenttype=savedColumns.get(i).getContenttype();
                addedChannel.guidetype=savedColumns.get(i).getGuidetype();
                addedChannel.son=savedColumns.get(i).getSon();
                addedChannelTagList.add(addedChannel);
            }

            List<GetNextcolumnListResult> newsColumnList = presenter.getNewsColumnList();
            GroupItem channelTagGroup=new GroupItem();
            channelTagGroup.category="头条";
            for (int i = 0; i < newsColumnList.size(); i++) {
                GetNextcolumnListResult nextcolumnListResult = newsColumnList.get(i);
                boolean isExist=false;
                for (GetNextcolumnListResult savedColumn : savedColumns) {
                    // Columns are matched to the saved list by cateid alone.
                    if(savedColumn.getCateid() ==nextcolumnListResult.getCateid()){
                        isExist=true;
                        break;
                    }
                }
                // Only columns absent from the saved list become unadded; e.g. presenter columns
                // A, B, C with saved A, C give added A, C and unadded B.
                if (!isExist){
                    ChannelItem unaddedChannel=new ChannelItem();
                    unaddedChannel.id=nextcolumnListResult.getCateid();
                    unaddedChannel.title=nextcolumnListResult.getCatename();
                    unaddedChannel.category="头条";
                    unaddedChannel.contenttype=nextcolumnListResult.getContenttype();
                    unaddedChannel.guidetype=nextcolumnListResult.getGuidetype();
                    unaddedChannel.son=nextcolumnListResult.getSon();

                    unaddedChannelTagList.add(unaddedChannel);

                    channelTagGroup.addChanelItem(unaddedChannel);
                }
            }
            // One group under "头条" holds every unadded channel.
            channelTagGroupList.add(channelTagGroup);
        }else {
            // With nothing saved, every presenter column is added, and both the unadded list and
            // the group list stay empty.
            for (int i = 0; i < presenter.getNewsColumnList().size(); i++) {
                ChannelItem addedChannel=new ChannelItem();
                addedChannel.id=presenter.getNewsColumnList().get(i).getCateid();
                addedChannel.title=presenter.getNewsColumnList().get(i).getCatename();
                addedChannel.category="头条";
                addedChannel.contenttype=presenter.getNewsColumnList().get(i).getContenttype();
                addedChannel.guidetype=presenter.getNewsColumnList().get(i).getGuidetype();
                addedChannel.son=presenter.getNewsColumnList().get(i).getSon();
                addedChannelTagList.add(addedChannel);
            }
        }

        channelTagView.initChannels(addedChannelTagList, channelTagGroupList,true, new ChannelTagView.RedDotRemainderListener() {
            @Override
            public boolean showAddedChannelBadge(BGABadgeTextView badgeTextView, int position) {//需要显示的通知消息
                return true;
            }

            @Override
            public boolean showUnAddedChannelBadge(BGABadgeTextView badgeTextView, int position) {//需要显示的通知消息
                return true;
            }

            @Override
            public void handleAddedChannelReddot(BGABadgeTextView badgeTextView, int position) {//产生通知小红点
                badgeTextView.showCirclePointBadge();//展示圆点Badge
            }

            @Override
            public void handleUnAddedChannelReddot(BGABadgeTextView badgeTextView, int position) {//产生通知小红点
                badgeTextView.showCirclePointBadge();//展示圆点Badge
            }

            @Override
            public void OnDragDismiss(BGABadgeTextView badgeTextView, int position) {//拖拽删除时回调BGABadgeTextView
                badgeTextView.hiddenBadge();
            }

        });

        channelTagView.oPenCategory(false);

    }

    public void attachPresenter(ChannelTagContract.Presenter presenter) {
        this.presenter=presenter;
        // bindPresenter runs as soon as the presenter is stored, so the presenter can call back
        // into this view right away.
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
