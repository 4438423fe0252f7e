/*
 * uploadImage and updateUserHead each take an image path, and the view's updateImage receives a
 * path to show. save takes the ImageView itself, and the view lends its Context.
 */
package cmj.app_mine.contract;

import android.content.Context;
import android.widget.ImageView;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * The user's head image: a new one is uploaded and stored, the shown one can be saved.
 */
public interface ScanHeaderContract {
    interface View extends BaseView<Object> {
        void updateImage(String imagePath);
        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void uploadImage(String path);
        void updateUserHead(String path);
        void save(ImageView imageView);
    }
}
