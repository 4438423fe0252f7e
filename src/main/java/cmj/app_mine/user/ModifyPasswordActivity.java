/*
 * Lets the user change their password from old, new and confirmation fields, validating them
 * locally before handing off to the presenter. initData creates a ModifyPasswordPresenter. The
 * presenter field itself is filled only through setPresenter, which stores the presenter and binds
 * it. After validation, changePassword is called on the presenter. The view exposes trimmed inputs
 * through the getters and closes through onFinish.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.app_mine.presenter.ModifyPasswordPresenter;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/modifypassword", desc = "修改密码")
public class ModifyPasswordActivity extends BaseActivity implements NotifyPasswordContract.View {

    private EditText oldPasswordInput, newPasswordInput, newRePasswordInput;
    private NotifyPasswordContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((NotifyPasswordContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ModifyPasswordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_notify_password;
    }

    @Override
    public void initView() {
        oldPasswordInput = findViewById(R.id.mOldPassword);
        newPasswordInput = findViewById(R.id.mNewPassword);
        newRePasswordInput = findViewById(R.id.mNewRePassword);
        findViewById(R.id.mSure).setOnClickListener(view -> submitPasswordChange(view));
    }

    /**
     * Checks run in order and stop at the first failure: an empty old password, then new versus
     * confirmation compared untrimmed, then length. An empty new password with an empty
     * confirmation passes the equality test and then fails the length test, since 0 is below 6.
     */
    private void submitPasswordChange(View view) {
        if (TextUtils.isEmpty(oldPasswordInput.getText())) {
            showToastTips("原始密码不能为空");
        } else if (!newPasswordInput.getText().toString().equals(newRePasswordInput.getText().toString())) {
            showToastTips("新密码和确认密码不一致");
        } else if (newPasswordInput.getText().toString().length() > 12 || newPasswordInput.getText().toString().length() < 6) {
            showToastTips("新密码长度应在6-12位");
        } else {
            presenter.changePassword();
        }
    }

    /**
     * The click handler calls presenter directly, so this must have run before the sure button is
     * tapped.
     */
    public void attachPresenter(NotifyPasswordContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public String getOldPw() {
        return oldPasswordInput.getText().toString().trim();
    }

    @Override
    public String getNewPw() {
        return newPasswordInput.getText().toString().trim();
    }

    @Override
    public String getNewRePw() {
        return newRePasswordInput.getText().toString().trim();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public View getStatusLayout(int whichOne) {
        return null;
    }
}
