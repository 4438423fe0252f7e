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

import com.zhl.channeltagview.listener.OnChannelItemClicklistener;
import com.zhl.channeltagview.view.ChannelTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel editor. The added channels come from the saved JSON when it exists, and otherwise every
 * column from the presenter is added.
 */
public class ChannelTagActivity extends BaseActivity implements ChannelTagContract.View {

    private ChannelTagContract.Presenter presenter;

    private TopHeadView topHeadView;
    private ChannelTagView channelTagView;


    /**
     * These lists are kept in the view's order by the click listener below, which moves items
     * between them by position.
     */
    private ArrayList<com.zhl.channeltagview.a.a_2> addedChannelTagList = new ArrayList<>();//已添加的频道列表
    private ArrayList<com.zhl.channeltagview.a.a_2> unaddedChannelTagList = new ArrayList<>();//未添加的频道列表
    private ArrayList<com.zhl.channeltagview.a.b> channelTagGroupList = new ArrayList<>();//分类组列表

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ChannelTagContract.Presenter)presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ChannelTagPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_channel_tag;
    }

    @Override
    public void initView() {
        topHeadView=(TopHeadView)findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(v->onRightTitleClick(v));
        channelTagView=(ChannelTagView)findViewById(R.id.mChannelTagView);
        channelTagView.setCategoryBannerTXColor(getResources().getColor(R.color.base_title_lightGray));
        channelTagView.b(true);
        channelTagView.setOnChannelItemClicklistener(new OnChannelItemClicklistener() {
            @Override
            public void onUnAddedChannelItemClick(View view, int position) {//未添加的频道被点击，移到已添加集合中
                // The position must match this list's order, because the item is removed here and
                // appended to the added list.
                com.zhl.channeltagview.a.a_2 uacModel = unaddedChannelTagList.remove(position);//从集合中移除频道model
                addedChannelTagList.add(uacModel);//添加到已添加频道集合中
            }

            @Override
            public void onAddedChannelItemClick(View view, int position) {

            }

            @Override
            public void onItemDrawableClickListener(View view, int position) {//已添加频道的删除按钮被点击，移到未添加集合的末尾
                unaddedChannelTagList.add(addedChannelTagList.remove(position));

            }
        });
    }



    private void onRightTitleClick(View v) {
        if(channelTagView.d()){
            //编辑完成，保存已添加的频道并关闭页面
            List<com.zhl.channeltagview.a.a_2> addedChannels = channelTagView.getAddedChannels();
            // Only these five fields are saved. The "头条" label is set again when the list is
            // loaded.
            ArrayList<GetNextcolumnListResult> provisionalList=new ArrayList<>();
            for (com.zhl.channeltagview.a.a_2 channel : addedChannels) {
                GetNextcolumnListResult r=new GetNextcolumnListResult();
                r.setCateid(channel.a);
                r.setCatename(channel.d);
                r.setContenttype(channel.e);
                r.setGuidetype(channel.f);
                r.setSon(channel.g);
                provisionalList.add(r);
            }

            String string = com.alibaba.fastjson.a_2.a(provisionalList);
            // Once this key exists, updateChannelTagView takes the saved-selection path on the
            // next open.
            SharedPrefsUtils.getInstance().put(CommonConstants.KEY_CHANNEL_EDIT,string);

            // The caller receives result code 4099 only on this save path.
            setResult(4099);

            finish();
        }else{
            channelTagView.c(!channelTagView.d());
            // The title is chosen after the toggle, so it reflects the new state.
            topHeadView.setRightTitle(channelTagView.d() ? "完成" : "编辑");
        }
    }

    @Override
    public void updateChannelTagView() {


        // Saved path: the added list keeps the saved order, and unadded channels are the
        // presenter's columns missing from it.
        if (SharedPrefsUtils.getInstance().contains(CommonConstants.KEY_CHANNEL_EDIT)){
            String json_un=SharedPrefsUtils.getInstance().getString(CommonConstants.KEY_CHANNEL_EDIT);
            List<GetNextcolumnListResult> strings = com.alibaba.fastjson.a_2.b(json_un,GetNextcolumnListResult.class);
            for (int i = 0; i <strings.size() ; i++) {
                com.zhl.channeltagview.a.a_2 addedChannel=new com.zhl.channeltagview.a.a_2();
                addedChannel.a=strings.get(i).getCateid();
                addedChannel.d=strings.get(i).getCatename();
                addedChannel.c="头条";
                addedChannel.e=strings.get(i).getContenttype();
                addedChannel.f=strings.get(i).getGuidetype();
                addedChannel.g=strings.get(i).getSon();
                addedChannelTagList.add(addedChannel);
            }

            List<GetNextcolumnListResult> newsColumnList = presenter.getNewsColumnList();
            com.zhl.channeltagview.a.b channelTagGroup=new com.zhl.channeltagview.a.b();
            channelTagGroup.a="头条";
            for (int i = 0; i < newsColumnList.size(); i++) {
                GetNextcolumnListResult nextcolumnListResult = newsColumnList.get(i);
                boolean isExist=false;
                for (GetNextcolumnListResult jsonResult_u : strings) {
                    // A column counts as added when any saved entry has the same cateid.
                    if(jsonResult_u.getCateid() ==nextcolumnListResult.getCateid()){
                        isExist=true;
                        break;
                    }
                }
                if (!isExist){
                    com.zhl.channeltagview.a.a_2 unaddedChannel=new com.zhl.channeltagview.a.a_2();
                    unaddedChannel.a=nextcolumnListResult.getCateid();
                    unaddedChannel.d=nextcolumnListResult.getCatename();
                    unaddedChannel.c="头条";
                    unaddedChannel.e=nextcolumnListResult.getContenttype();
                    unaddedChannel.f=nextcolumnListResult.getGuidetype();
                    unaddedChannel.g=nextcolumnListResult.getSon();

                    // Each unadded channel goes into both the list and the single group, so their
                    // orders match.
                    unaddedChannelTagList.add(unaddedChannel);

                    channelTagGroup.a(unaddedChannel);
                }
            }
            // There is always exactly one group, labelled "头条", on this path.
            channelTagGroupList.add(channelTagGroup);
        }else {
            // Without saved data every column starts as added and the group list stays empty, so
            // no channel is shown as unadded.
            for (int i = 0; i < presenter.getNewsColumnList().size(); i++) {
                com.zhl.channeltagview.a.a_2 addedChannel=new com.zhl.channeltagview.a.a_2();
                addedChannel.a=presenter.getNewsColumnList().get(i).getCateid();
                addedChannel.d=presenter.getNewsColumnList().get(i).getCatename();
                addedChannel.c="头条";
                addedChannel.e=presenter.getNewsColumnList().get(i).getContenttype();
                addedChannel.f=presenter.getNewsColumnList().get(i).getGuidetype();
                addedChannel.g=presenter.getNewsColumnList().get(i).getSon();
                addedChannelTagList.add(addedChannel);
            }
        }

        // Both badge checks return true, so every channel, added or not, shows a dot.
        channelTagView.a(addedChannelTagList, channelTagGroupList,true, new ChannelTagView.RedDotRemainderListener() {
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

        channelTagView.a(false);

    }

    /**
     * The presenter is stored before binding, so it is already set when bindPresenter runs.
     */
    public void attachPresenter(ChannelTagContract.Presenter presenter) {
        this.presenter=presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }
}
