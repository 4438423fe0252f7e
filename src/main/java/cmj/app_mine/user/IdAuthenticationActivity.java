/*
 * Shows the user's identity verification status. The router injects idCardCheckResult from the
 * "mData" extra. initData acts only when the result's state is 1: it hides the tip text, swaps the
 * badge and state images, and shows a masked name and ID number. A null result or any other state
 * leaves the layout as designed.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 功能描述：身份认证界面。
 */
@RouteNode(path = "/renzheng", desc = "身份认证")
public class IdAuthenticationActivity extends BaseActivity {

    /**
     * 身份认证图标
     */
    private ImageView identityIconView;
    /**
     * 身份认证状态图标
     */
    private ImageView identityStateView;
    /**
     * 认证提示图标
     */
    private ImageView identityTipIconView;
    /**
     * 认证提示
     */
    private TextView identityTipView;
    /**
     * 认证提示信息
     */
    private TextView identityTipMsgView;
    /**
     * 已认证提示：姓名
     */
    private TextView identityNameTipView;
    /**
     * 已认证姓名
     */
    private TextView identityNameView;
    /**
     * 已认证提示：身份证号码
     */
    private TextView identityCodeTipView;
    /**
     * 已认证身份证号码
     */
    private TextView identityCodeView;

    /**
     * Package-private so the injector in this package can assign it from the "mData" extra.
     */
    @Autowired(name = "mData")
    GetOnlineshopMyIDCardCheckResult idCardCheckResult;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {

        if (idCardCheckResult != null) {
            if (idCardCheckResult.getState() == 1) {
                identityTipView.setVisibility(View.GONE);
                identityTipMsgView.setVisibility(View.GONE);
                identityIconView.setImageResource(R.drawable.rz_badge01);
                identityStateView.setImageResource(R.drawable.rz_yellow);
                identityNameTipView.setVisibility(View.VISIBLE);
                identityNameView.setVisibility(View.VISIBLE);
                // Masks the name: three or more characters keep the first and last with one star
                // between ("ABCD" becomes "A*D"), two keep the last ("AB" becomes "*B"), and one
                // becomes "*"; an empty name leaves the view's text unchanged.
                if(idCardCheckResult.getRealname().length() > 0) {
                    String name = "*";
                    if(idCardCheckResult.getRealname().length() > 2) {
                        name = idCardCheckResult.getRealname().substring(0, 1) + "*" + idCardCheckResult.getRealname().substring(idCardCheckResult.getRealname().length() - 1);
                    } else if(idCardCheckResult.getRealname().length() == 2) {
                        name = "*" + idCardCheckResult.getRealname().substring(1);
                    }
                    identityNameView.setText(name);
                }

                identityCodeTipView.setVisibility(View.VISIBLE);
                identityCodeView.setVisibility(View.VISIBLE);
                // Only an 18-character ID is masked, keeping the first 6 and the last 4
                // (substring(14)) around 8 stars, still 18 characters; other lengths leave the
                // view's text unchanged while it is shown.
                if(idCardCheckResult.getIdCard().length() == 18) {
                    identityCodeView.setText(idCardCheckResult.getIdCard().substring(0,6) + "********" + idCardCheckResult.getIdCard().substring(14));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_id_authentication;
    }

    @Override
    public void initView() {

        identityIconView = findViewById(R.id.mIdentityIcon);
        identityStateView = findViewById(R.id.mIdentityState);
        identityTipIconView = findViewById(R.id.mIdentityTipIcon);
        identityTipView = findViewById(R.id.mIdentityTip);
        identityTipMsgView = findViewById(R.id.mIdentityTipMsg);
        identityNameTipView = findViewById(R.id.mIdentityNameTip);
        identityNameView = findViewById(R.id.mIdentityName);
        identityCodeTipView = findViewById(R.id.mIdentityCodeTip);
        identityCodeView = findViewById(R.id.mIdentityCode);
    }
}
