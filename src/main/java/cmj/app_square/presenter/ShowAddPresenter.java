/*
 * Publishes a user post with an optional topic and images, and uploads local photos one request
 * per file. addShow checks the text length, prefixes the topic title, fills the request with the
 * non-empty fields and the current user id, and sends it. On success it shows a toast and closes
 * the screen; when the response names a gold reward, it also shows a custom toast with that
 * reward. uploadImage sends each existing compressed file; each successful upload deletes the
 * local copy and passes the returned text to the view for that photo's slot.
 */
package cmj.app_square.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.ShowAddContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqShowAdd;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.LogUtils;
import cmj.baselibrary.util.ToastUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 秀一秀
 */
public class ShowAddPresenter implements ShowAddContract.Presenter {

    private ShowAddContract.View view;
    /**
     * Used only as the context for inflating the reward toast layout.
     */
    private Activity activity;

    public ShowAddPresenter(ShowAddContract.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.view.setPresenter(this);

    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        if(view!=null){
            view = null;
        }
    }

    //添加秀秀内容
    @Override
    public void addShow() {
        // The 140-character limit applies only to the typed text; the topic title added below is
        // not counted.
        if(view.getShowDetails().length()>140){
            view.showToastTips("篇幅超越限制，精简一下再发表吧~",true);
            return;
        }

        StringBuilder sbDetails = new StringBuilder();
        String images = view.getShowImages();
        GetShowTopicListResult topicBean = view.getShowTopic();
        if(topicBean!=null){
            // The title is prefixed with no separator, so topic "A" and text "b" give the details
            // "Ab".
            sbDetails.append(topicBean.getTitle());

        }
        sbDetails.append(view.getShowDetails());

        ReqShowAdd request = new ReqShowAdd();

        // Empty details, images and topic are left unset on the request rather than sent as empty
        // strings.
        if(sbDetails.length()>0){
            request.setDetails(sbDetails.toString());
        }
        if(images!=null&&images.length()>0){
            request.setImages(images);
        }
        if(topicBean!=null){
            request.setTopicid(String.valueOf(topicBean.getTopicid()));
        }
        request.setUserid(BaseApplication.getInstance().getUserId());

        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addShow(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {
                view.showToastTips("发表成功", true);
                view.finishActivity();

            }
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The reward toast appears only when the request succeeded and the gift text
                // contains "金币"; the toast background is set to white first.
                if(result.isSuccessRequest()&&result.gift.contains("金币")){
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.base_dialog_add_gold, null);
                    TextView giftView = contentView.findViewById(R.id.mTextView);
                    giftView.setText(result.gift);

                    ToastUtils.setBgColor(Color.WHITE);
                    ToastUtils.showCustomView(contentView);
                }
            }
        },true));
    }


    //startPosition--图片索引
    @Override
    public void uploadImage(final int startPosition,List<LocalMedia> photos) {
        for (int i = 0; i < photos.size(); i++) {
            // The index counts every photo, including missing files that are skipped, so each
            // reported slot stays startPosition plus the photo's place in the list.
            final int index = i;
            File file = new File(photos.get(i).getCompressPath());
            // Each existing file gets its own request and callback; a file that does not exist is
            // skipped without notifying the view.
            if(file.exists()){
                ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {

                    @Override
                    public void onProcessResult(Object result) {

                    }

                    @Override
                    public void onProcessResultBean(BaseResult result) {
                        //上传成功后,删除本地文件
                        if(result!=null&&result.state==1){
                            deleteFile(file.getPath());

                            view.updateImageAdapter(startPosition+index, result.msg);
                        }
                    }
                }));
            }
        }
    }

    /**
     * Checks again that the file exists before deleting it and only logs the outcome; a failed
     * delete is not reported to the caller.
     */
    private void deleteFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            LogUtils.debug("文件不存在或已经删除！");
        } else {
            boolean success = file.delete();
            if (success) {
                LogUtils.debug("文件：" + fileName + "删除成功！");
            } else {
                LogUtils.debug("文件：" + fileName + "删除失败！");
            }
        }
    }

}
