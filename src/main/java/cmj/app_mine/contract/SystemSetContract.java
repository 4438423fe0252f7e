/*
 * Both settings are plain strings, each with a getter and a setter on the presenter. updateView
 * passes nothing, so the view reads the values again.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;

/**
 * The settings: text size and the voice that reads aloud.
 */
public interface SystemSetContract {
    interface View extends BaseView<Object> {
        void updateView();
    }

    interface Presenter extends BasePresenter {
        String getFontSize();
        void setFontSize(String size);
        String getSpeechVoice();
        void setSpeechVoice(String voice);
    }
}
