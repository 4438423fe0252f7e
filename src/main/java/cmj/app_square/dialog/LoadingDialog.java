/*
 * A modal dialog fragment that shows a progress layout and cannot be dismissed by the user.
 */
package cmj.app_square.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cmj.app_square.R;

/**
 * A spinning wheel while the pictures of a show are compressed.
 */
public class LoadingDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Back presses and outside touches are ignored, so the code that shows it must dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the view itself.
        return inflater.inflate(R.layout.square_dialog_loading, container, false);
    }
}
