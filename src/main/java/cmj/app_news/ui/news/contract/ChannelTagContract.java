/*
 * The presenter exposes the column list through getNewsColumnList once it has loaded;
 * updateChannelTagView is the signal that the list can be read.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.List;

/**
 * The channel editor: the presenter loads the server's columns, the view offers the ones the user
 * has not added.
 */
public interface ChannelTagContract {
    interface View extends BaseView<Object> {
        void updateChannelTagView();
    }

    interface Presenter extends BasePresenter {
        List<GetNextcolumnListResult> getNewsColumnList();
    }
}
