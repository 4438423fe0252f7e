/*
 * Binds each institution entry to a list row with its icon, name, subscriber count, the title of
 * its first message and a reminder dot. The dot depends on the item's isShowDot flag. For flag 0
 * it also depends on comparing the first message's time with lastVisitTime, so callers set that
 * through setLastVisitTime before the rows are bound.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class GovernInsAdapter extends BaseQuickAdapter<GetGovernInsUserListResult,BaseViewHolder> {

    /**
     * Raw time string of the user's last visit, parsed again on every bind. When it is null or
     * empty, every flag-0 row shows the dot.
     */
    private String lastVisitTime;
    public GovernInsAdapter(@Nullable List< GetGovernInsUserListResult> data) {
        super(R.layout.govern_item_ins_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  GetGovernInsUserListResult item) {
        ImageLoader.loadImage(mContext,item.getIcon(),helper.getView(R.id.g_item_ins_icon), ImageLoader.ImageScaleType.SQUARE);
        helper.setText(R.id.g_item_ins_name,item.getName());
        helper.setText(R.id.g_item_ins_num,item.getOrdernum()+"订阅");//订阅人数
        // Only the first entry of messagesinfo is used, both for the preview text and for the
        // dot's time check.
        if(item.getMessagesinfo().size()>0){
            helper.setText(R.id.g_item_ins_news,item.getMessagesinfo().get(0).getTitle());
        }else{
            helper.setText(R.id.g_item_ins_news,"暂无内容");
        }

        // setGone(id, false) hides the dot and true shows it. Flag 1 hides it, flag 0 decides by
        // time, and any other value shows it.
        if(item.getIsShowDot() == 0){
            if(!TextUtils.isEmpty(lastVisitTime)&&item.getMessagesinfo().size()>0){
                Date visitDate = DateUtils.parseDate(lastVisitTime);//用户最后访问的时间
                Date newsDate = DateUtils.parseDate(item.getMessagesinfo().get(0).getTimes());
                // If either parsed date is null, this bind leaves the dot's visibility as it was.
                if(newsDate!=null&&visitDate!=null){
                    // Only a strictly earlier message hides the dot. For example, with a last
                    // visit at 10:00, a message at 09:30 is hidden, while a message at 10:00 is
                    // shown.
                    if(newsDate.getTime()<visitDate.getTime()){//如果这个时间小于最后一次浏览时间，那么证明没有新的消息 否正就有了
                        helper.setGone(R.id.g_item_ins_remind,false);//那么就隐藏掉
                    }else{
                        helper.setGone(R.id.g_item_ins_remind,true);
                    }
                }
            } else{
                helper.setGone(R.id.g_item_ins_remind,true);
            }
        }else if(item.getIsShowDot() == 1){  //0是手动显示新消息提醒 ，1是不显示，2是常驻显示
            helper.setGone(R.id.g_item_ins_remind,false);
        }else{
            helper.setGone(R.id.g_item_ins_remind,true);
        }

    }

    public void setLastVisitTime(String lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }
}
