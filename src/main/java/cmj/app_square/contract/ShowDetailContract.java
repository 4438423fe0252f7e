/*
 * Pairs the show details screen with its presenter. updateShow and updateCommentList tell the view
 * to read getShowData and getCommentList again. The two support methods like the show, by request,
 * or a comment, by its object.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import java.util.List;

/**
 * A show with its comments.
 */
public interface ShowDetailContract {
    interface View extends BaseView<Object> {
        void updateShow();

        void updateCommentList();
    }

    interface Presenter extends BasePresenter {
        GetShowListResult getShowData();

        List<GetCommentListResult> getCommentList();

        void addSupport(ReqShowDel req);

        void addCommentSupport(GetCommentListResult comment);
    }
}
