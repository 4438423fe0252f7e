/*
 * The font size is stored through BaseApplication as a number and shown as a name, mapped by index
 * between FONT_NAMES and FONT_SIZES. The voice is a string kept in SharedPrefsUtils under
 * KEY_SPEECH_VOICE. bindPresenter only asks the view to draw these values.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.SharedPrefsUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The settings kept on the device: the text size (小 中 大 特大 = 14 16 18 20, the app's font size)
 * and the voice that reads aloud.
 */
public class SystemSetPresenter implements SystemSetContract.Presenter {
    public static final String KEY_SPEECH_VOICE = "speechVoice";
    private static final List<String> FONT_NAMES = Arrays.asList("小", "中", "大", "特大");
    /**
     * Parallel to FONT_NAMES: same length, same order.
     */
    private static final int[] FONT_SIZES = {14, 16, 18, 20};

    private SystemSetContract.View view;

    public SystemSetPresenter(SystemSetContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        view.updateView();
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public String getFontSize() {
        int size = BaseApplication.getInstance().getFontSize();
        for (int i = 0; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] == size) {
                return FONT_NAMES.get(i);
            }
        }
        // A stored size not in the table, such as 15, is shown as 中.
        return FONT_NAMES.get(1);
    }

    @Override
    public void setFontSize(String size) {
        // For 大 the index is 2, so 18 is stored; a name not in the list is ignored.
        int index = FONT_NAMES.indexOf(size);
        if (index >= 0) {
            BaseApplication.getInstance().setFontSize(FONT_SIZES[index]);
        }
    }

    @Override
    public String getSpeechVoice() {
        String voice = SharedPrefsUtils.getInstance().getString(KEY_SPEECH_VOICE);
        // An unset or empty value reads as 普通话女, and it is not written back.
        return voice == null || voice.isEmpty() ? "普通话女" : voice;
    }

    @Override
    public void setSpeechVoice(String voice) {
        SharedPrefsUtils.getInstance().putString(KEY_SPEECH_VOICE, voice);
    }
}
