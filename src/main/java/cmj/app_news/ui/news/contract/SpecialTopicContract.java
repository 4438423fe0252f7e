/*
 * The view supplies a Context to the presenter and, when updateSpecialTopic is called, reads the
 * loaded topic through getSpecialDetail.
 */
package cmj.app_news.ui.news.contract;

import android.content.Context;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;

/**
 * A special topic: the presenter loads it, the view shows its head, tags and columns.
 */
public interface SpecialTopicContract {
    interface View extends BaseView<Object> {
        Context getContext();

        void updateSpecialTopic();
    }

    interface Presenter extends BasePresenter {
        GetSpecialDetailsResult getSpecialDetail();
    }
}
