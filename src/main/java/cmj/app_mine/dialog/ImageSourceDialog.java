/*
 * A four-button sheet with no title bar. 相册, 拍照 and 保存 each pass the click to their own listener,
 * which is read at tap time, and none of them dismisses. Only 取消 closes the dialog.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cmj.app_mine.R;

/**
 * Where a new head image comes from (相册, 拍照), or saving the shown one (保存), or 取消.
 */
public class ImageSourceDialog extends DialogFragment {
    /**
     * Set through the three setters before the dialog is shown and tapped; each stays null until
     * its setter runs.
     */
    private View.OnClickListener albumListener, cameraListener, saveListener;

    public void setOnAlbumClickListener(View.OnClickListener listener) {
        albumListener = listener;
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        cameraListener = listener;
    }

    public void setOnSaveClickListener(View.OnClickListener listener) {
        saveListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.mine_dialog_image_source, container, false);
        view.findViewById(R.id.mAlbum).setOnClickListener(v -> albumListener.onClick(v));
        view.findViewById(R.id.mCamera).setOnClickListener(v -> cameraListener.onClick(v));
        view.findViewById(R.id.mSave).setOnClickListener(v -> saveListener.onClick(v));
        // The only button that dismisses; the other three leave closing to their listeners.
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
