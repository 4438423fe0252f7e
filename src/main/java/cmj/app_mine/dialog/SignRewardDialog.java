/*
 * Shows a sign-in reward as a dialog with no title bar. The caller sets the numbers with
 * setRewardInfo before the dialog is shown, and onCreateView writes them into the layout. The OK
 * button only dismisses the dialog.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cmj.app_mine.R;

/**
 * Tells the gold a sign-in brought, and how many more days in a row bring the extra gold.
 */
public class SignRewardDialog extends DialogFragment {
    /**
     * The three values live only in fields and are never put in the arguments Bundle, so a dialog
     * the system recreates starts again with all of them at zero.
     */
    private int gold;
    private int daysLeft;
    private int extraGold;

    public void setRewardInfo(int gold, int daysLeft, int extraGold) {
        this.gold = gold;
        this.daysLeft = daysLeft;
        this.extraGold = extraGold;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.mine_dialog_sign_reward, container, false);
        ((TextView) view.findViewById(R.id.mRewardGold)).setText("+" + gold + "金币");
        ((TextView) view.findViewById(R.id.mRewardTip)).setText(daysLeft > 0
                ? "再连续签到" + daysLeft + "天，可额外获得" + extraGold + "金币" : "已连续签到7天");
        view.findViewById(R.id.mRewardSure).setOnClickListener(v -> dismiss());
        return view;
    }
}
