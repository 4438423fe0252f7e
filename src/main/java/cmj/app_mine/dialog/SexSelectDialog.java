/*
 * A three-button dialog with no title bar. 男 and 女 pass the click to listeners the caller sets and
 * do not dismiss. 取消 only dismisses.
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
 * Picks the user's sex: 男, 女 or 取消.
 */
public class SexSelectDialog extends DialogFragment {
    /**
     * Read at click time, so setting them any time before a tap is enough. The dialog never sets
     * them itself.
     */
    private View.OnClickListener maleListener, femaleListener;

    public void setOnMaleClickListener(View.OnClickListener listener) {
        maleListener = listener;
    }

    public void setOnFemaleClickListener(View.OnClickListener listener) {
        femaleListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the window title so only the layout's own buttons show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.mine_dialog_sex_select, container, false);
        view.findViewById(R.id.mMale).setOnClickListener(v -> maleListener.onClick(v));
        view.findViewById(R.id.mFemale).setOnClickListener(v -> femaleListener.onClick(v));
        view.findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
