/*
 * Pairs the new-show screen with its presenter. The View answers for the text, topic and pictures,
 * so addShow takes no arguments. uploadImage sends the picked photos, updateImageAdapter gives the
 * View a url for a position, and finishActivity closes the screen.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetShowTopicListResult;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * A new show: its text, topic and pictures, each uploaded as it is picked.
 */
public interface ShowAddContract {
    interface View extends BaseView<Object> {
        String getShowDetails();

        GetShowTopicListResult getShowTopic();

        String getShowImages();

        void finishActivity();

        void updateImageAdapter(int position, String url);
    }

    interface Presenter extends BasePresenter {
        void addShow();

        void uploadImage(int startPosition, List<LocalMedia> photos);
    }
}
