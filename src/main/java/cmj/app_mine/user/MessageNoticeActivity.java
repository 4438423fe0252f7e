/*
 * Shows unread counts for the system, comment and support categories, using a result object
 * injected from the launching intent. Each category has a count badge and a message line. initView
 * binds these views and their click targets, and initData fills them. Tapping a row opens that
 * category's list through a router URI with request code 0. When the child screen reports back,
 * onActivityResult clears that one row. Leaving by back always returns RESULT_CODE to the caller.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/usernotice", desc = "消息通知")
public class MessageNoticeActivity extends BaseActivity {

    /**
     * Result code set on every exit through onBackPressed, so the launching screen can tell a
     * return from this page apart from other results.
     */
    public static final int RESULT_CODE = 34;
    private TextView systemNoticeNum,commentNoticeNum,supportNoticeNum,
            systemMsg,commentMsg,supportMsg;
    @Autowired
    GetUserNoticeNumResult noticeNumResult;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // A null result leaves every row at its layout defaults. Each category is filled only when
        // its count is positive. For example, a getNewnotify() of 3 sets the system badge to "3",
        // makes it visible and puts 3 into the system message line. A count of 0 or less leaves
        // that row untouched.
        if(noticeNumResult!=null){


            if (noticeNumResult.getNewnotify() > 0){
                systemNoticeNum.setText(String.valueOf(noticeNumResult.getNewnotify()));
                systemNoticeNum.setVisibility(View.VISIBLE);
                systemMsg.setText("您收到" + noticeNumResult.getNewnotify() + "新的消息");
            }
            if (noticeNumResult.getNewaboutmycmt() > 0){
                commentNoticeNum.setText(String.valueOf(noticeNumResult.getNewaboutmycmt()));
                commentNoticeNum.setVisibility(View.VISIBLE);
                commentMsg.setText("您收到" + noticeNumResult.getNewaboutmycmt() + "新的评论");
            }
            if (noticeNumResult.getNewaboutmysupt() > 0){
                supportNoticeNum.setText(String.valueOf(noticeNumResult.getNewaboutmysupt()));
                supportNoticeNum.setVisibility(View.VISIBLE);
                supportMsg.setText("您收到" + noticeNumResult.getNewaboutmysupt() + "新的点赞");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_message_notice;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Views must be bound here before initData or onActivityResult use them. The header's left
     * image goes through onBackPressed, so it returns the same result code as the hardware back
     * key.
     */
    @Override
    public void initView() {
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setLeftImageClickListener(
                view -> onBackClicked(view));
        systemNoticeNum = findViewById(R.id.mSystemNoticeNum);
        commentNoticeNum = findViewById(R.id.mCommentNoticeNum);
        supportNoticeNum = findViewById(R.id.mSupportNoticeNum);
        systemMsg = findViewById(R.id.mSystemMsg);
        commentMsg = findViewById(R.id.mCommentMsg);
        supportMsg = findViewById(R.id.mSupportMsg);
        findViewById(R.id.mSystemLayout).setOnClickListener(view->
                openSystemMessage(view));
        findViewById(R.id.mCommentLayout).setOnClickListener(view->
                openCommentMessages(view));
        findViewById(R.id.mSupportLayout).setOnClickListener(view->
                openSupportMessages(view));
    }

    private void openSystemMessage(View view){
        UIRouter.getInstance().openUri(this,
                "zyrm://mine/systemmessage",null,0);
    }

    private void openCommentMessages(View view){
        UIRouter.getInstance().openUri(this,
                "zyrm://mine/usercommentsupport?isComment=true",null,0);
    }

    private void openSupportMessages(View view){
        UIRouter.getInstance().openUri(this,
                "zyrm://mine/usercommentsupport?isComment=false",null,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the last argument of every openUri call in this class. The
        // child's result code picks the row to clear: 0 for system, 1 for comment, 2 for support;
        // any other code changes nothing. Activity.RESULT_CANCELED is also 0, so a child that
        // finishes without setting a result clears the system row too.
        if(requestCode == 0){
            switch (resultCode){
                case 0:
                    systemNoticeNum.setVisibility(View.GONE);
                    systemMsg.setText("");
                    break;
                case 1:
                    commentNoticeNum.setVisibility(View.GONE);
                    commentMsg.setText("");
                    break;
                case 2:
                    supportNoticeNum.setVisibility(View.GONE);
                    supportMsg.setText("");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Replaces the default back handling, so this screen never closes with the platform's default
     * cancelled result when the user backs out.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CODE);
        finish();
    }


}
