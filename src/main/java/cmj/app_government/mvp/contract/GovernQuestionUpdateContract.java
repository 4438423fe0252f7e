/*
 * Pairs the ask-a-question screen with its presenter. Images chosen as LocalMedia are uploaded,
 * with the view told to update its image items, and question classes are requested to fill a
 * picker dialog. The finished question is posted, and the view is told when that succeeds.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public interface GovernQuestionUpdateContract {
    interface View extends BaseView<Object> {
        void addQuestionSuccess();

        void updateImgItem();

        void setDialogData();
    }

    interface Presenter extends BasePresenter {
        void addQuestion(ReqGovernAddQuestion question);

        void uploadImg(List<LocalMedia> data);

        ArrayList<GetGovernQuestionClassResult> getQuestionClass();

        void requestClassData();

        String getImgUrl();
    }
}
