/*
 * Backs the form for submitting a question. bindPresenter loads the question categories for the
 * view's dialog, uploadImg sends the first picked picture and keeps the returned address, and
 * addQuestion posts the finished question. Results are held in questionClass and imgUrl, and the
 * view reads them back after setDialogData or updateImgItem. onDetach drops the view reference.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.GovernQuestionUpdateContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GovernQuestionUpdatePresenter implements GovernQuestionUpdateContract.Presenter {

    private GovernQuestionUpdateContract.View view;
    private String imgUrl;
    private ArrayList<GetGovernQuestionClassResult> questionClass;

    public GovernQuestionUpdatePresenter(GovernQuestionUpdateContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        questionClass = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestClassData();
    }

    @Override
    public void onDetach() {
        if(view!=null){
            view = null;
        }
    }

    @Override
    public void addQuestion(ReqGovernAddQuestion question) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernQuestion(question,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // addQuestionSuccess fires only when the server reports success. Failures are not
                // passed on from here.
                if(resultBean.isSuccessRequest()){
                    view.addQuestionSuccess();
                }
            }
        }));
    }

    @Override
    public void uploadImg(List<LocalMedia> data) {
        // data must hold at least one item. Only the first item is uploaded, and an empty list
        // makes get(0) throw.
        File file = new File(data.get(0).getPath());
        // If the path has no file on disk, nothing is sent, imgUrl stays unchanged and the view is
        // not told.
        if(file.exists()){
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).uploadImage(file,new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResultBean(BaseResult resultBean) {
                    // The upload counts as successful only when state is 1. In that case the msg
                    // field is stored as the image address that getImgUrl returns.
                    if(resultBean!=null&&resultBean.state==1){
                        imgUrl = resultBean.msg;
                        view.updateImgItem();
                    }
                }

                @Override
                public void onProcessResult(Object baseResult) {

                }
            }));
        }
    }

    @Override
    public ArrayList<GetGovernQuestionClassResult> getQuestionClass() {
        return questionClass;
    }

    @Override
    public void requestClassData() {
        // The call passes a null request, so the category list is fetched without parameters. Each
        // reply replaces questionClass as a whole before the view fills its dialog.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernQuestionClass(null,new SimpleArrayCallBack<GetGovernQuestionClassResult>(view,new ProcessArrayCallBack<GetGovernQuestionClassResult>(){
            @Override
            public void onProcessResult(ArrayList<GetGovernQuestionClassResult> data) {
                questionClass = data;
                view.setDialogData();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                super.onProcessResultBean(resultBean);
                resultBean.isSuccessRequest();
            }
        }));
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }
}
