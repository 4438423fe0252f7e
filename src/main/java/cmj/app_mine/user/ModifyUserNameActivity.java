/*
 * Edits the user's name. The typed name is checked for emptiness and passed to a
 * ModifyUserNamePresenter obtained through setPresenter. When the presenter calls onFinish, the
 * name it reports is sent back to the caller as an activity result.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.app_mine.presenter.ModifyUserNamePresenter;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/modifyusername", desc = "修改用户名")
public class ModifyUserNameActivity extends BaseActivity implements NotifyUserNameContract.View{

    private EditText userNameInput;
    private NotifyUserNameContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((NotifyUserNameContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       new ModifyUserNamePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_notify_user_name;
    }

    @Override
    public void initView() {
        userNameInput = findViewById(R.id.mUserName);
        findViewById(R.id.mSure).setOnClickListener(view -> submitUserName(view));
    }

    /**
     * Only the emptiness check trims; the name goes to the presenter untrimmed. So "  ab " is
     * accepted and sent with its spaces, while "   " is rejected with a toast.
     */
    private void submitUserName(View view){
        String userName = userNameInput.getText().toString();
        if (TextUtils.isEmpty(userName.trim())){
            showToastTips("用户名不能为空");
        }else{
            presenter.notifyUserName(userName);
        }
    }

    public void attachPresenter(NotifyUserNameContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * The returned name comes from presenter.getUserName(), not from the input field. It is sent
     * under EXTRA_NAME with result code RESULT_NAME.
     */
    @Override
    public void onFinish() {
        Intent intent = new Intent();
        intent.putExtra(UserMessageActivity.EXTRA_NAME,presenter.getUserName());
        setResult(UserMessageActivity.RESULT_NAME,intent);
        finish();
    }

    @Override
    public View getStatusLayout(int whichOne) {
        return null;
    }
}
