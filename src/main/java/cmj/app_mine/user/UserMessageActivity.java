/*
 * Profile screen that shows and edits the signed-in user's head image, name, sex, phone, level and
 * referral code. initData fills the views from the application's cached user info. Clicks either
 * open other screens through the router, show the share or sex dialog, or hand sex changes to the
 * presenter. Screens opened with REQUEST_CODE report back through onActivityResult, which updates
 * the view and the cached user info and then saves it with setUserData. The infoChanged flag links
 * that to finish, which reports RESULT_PHOTO to the caller when the photo or name changed.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.dialog.SexSelectDialog;
import cmj.app_mine.presenter.UserMessagePresenter;
import cmj.app_mine.contract.UserMessageContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.ImageLoader;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@RouteNode(path = "/usermessage", desc = "用户信息页")
public class UserMessageActivity extends BaseActivity implements UserMessageContract.View {
    public static final String USER_MESSAGE_TIME_KEY = "USER_MESSAGE_TIME";

    /**
     * Shared by the head image, name and phone screens; onActivityResult checks it before reading
     * any result.
     */
    private static final int REQUEST_CODE = 0xFF;
    /**
     * Result codes are positive so onActivityResult can tell them from RESULT_CANCELED (0) and
     * RESULT_OK (-1), which it skips. RESULT_PHOTO is also what finish returns whenever photo or
     * name changed, and RESULT_NAME is what logout returns, changed or not.
     */
    public static final int RESULT_PHOTO = 0x100;
    public static final int RESULT_NAME = 0x101;
    /**
     * A phone result is saved but does not set infoChanged, so on its own it does not make finish
     * report RESULT_PHOTO.
     */
    public static final int RESULT_PHONE = 0x102;
    /**
     * Intent extra keys that onActivityResult reads for the matching result codes.
     */
    public static final String EXTRA_PHOTO = "photo";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PHONE = "phone";

    /**
     * Set when a photo or name result arrives, and read by finish.
     */
    private boolean infoChanged = false;

    private ImageView headImage;
    private TextView nameText;
    private TextView sexText;
    private TextView phoneText;
    private TextView changePwText;
    private TextView shareText;
    private ImageView identityImage;
    private ImageView levelImage;
    private TextView levelText;

    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private ShareDialog shareDialog;
    private SexSelectDialog sexDialog;

    private UserMessageContract.Presenter presenter;

    @SuppressWarnings("deprecation")
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserMessageContract.Presenter) presenter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Every view below is filled from the cached user info, which is expected to be present
        // here.
        GetMemberMessageResult userInfo = BaseApplication.getInstance().getUserInfo();
        ImageLoader.loadImage(this, userInfo.getHeadimg(), headImage, ImageLoader.ImageScaleType.USER_HEAD);
        updateUserName(userInfo.getLocke());
        // Sex 1 shows 男 (male) and any other value shows 女 (female). This matches the 1 and 0
        // values the sex handlers send.
        updateSexView(userInfo.getSex() == 0x01 ? "男" : "女");
        updatePhone(userInfo.getAccount());

        levelText.setText("Lv" + userInfo.getGlevel());
        // Uses the same five-level bands as the level screen's header image, without the badge
        // row.
        if (userInfo.getGlevel() <= 5) {
            levelImage.setImageResource(R.drawable.mine_level_str_0);

        } else if (userInfo.getGlevel() <= 10) {
            levelImage.setImageResource(R.drawable.mine_level_str_1);

        } else if (userInfo.getGlevel() <= 15) {
            levelImage.setImageResource(R.drawable.mine_level_str_2);

        } else if (userInfo.getGlevel() <= 20) {
            levelImage.setImageResource(R.drawable.mine_level_str_3);

        } else if (userInfo.getGlevel() <= 25) {
            levelImage.setImageResource(R.drawable.mine_level_str_4);

        } else {
            levelImage.setImageResource(R.drawable.mine_level_str_5);
        }

        shareText.setText(userInfo.getReferralcode());

        // The instance is not kept here. The sex handlers use the presenter field, which is
        // assigned only through setPresenter or attachPresenter.
        new UserMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_message;
    }

    @Override
    public void initView() {
        headImage = findViewById(R.id.mUserHeader);
        nameText = findViewById(R.id.mUserName);
        sexText = findViewById(R.id.mUserSex);
        phoneText = findViewById(R.id.mUserTel);
        changePwText = findViewById(R.id.mUserChangePW);
        shareText = findViewById(R.id.mUserShare);
        identityImage = findViewById(R.id.mUserIdentity);
        levelImage = findViewById(R.id.mUserLevel);
        levelText = findViewById(R.id.mLevelStr);

        findViewById(R.id.mShareBtn).setOnClickListener(this::onShareClick);
        findViewById(R.id.mUserExit).setOnClickListener(this::onExitClick);
        headImage.setOnClickListener(this::onHeaderClick);
        nameText.setOnClickListener(this::onNameClick);
        sexText.setOnClickListener(this::onSexClick);
        phoneText.setOnClickListener(this::onPhoneClick);
        changePwText.setOnClickListener(this::onPasswordClick);
        levelImage.setOnClickListener(this::onLevelClick);
    }

    private void onShareClick(View view) {
        // The share data is built once, on the first click, from the phone text and user info at
        // that moment. Later clicks reuse that dialog even if the name has changed since.
        if (shareDialog == null) {
            String referralUrl = BaseApplication.getInstance().getUserInfo().getReferralurl();
            try {
                // The title starts with the phone text as displayed, which updatePhone has masked.
                // The link gets yqcode and username appended, joined with & when the referral URL
                // already contains ? and with ? otherwise. An empty or null name is sent as an
                // empty, UTF-8 URL-encoded username.
                ShareData shareData = new ShareData(phoneText.getText()
                        + "邀请您玩转" + getResources().getString(R.string.appname) + "客户端",
                        "我正在这里浏览最新有趣的新闻，完成每日任务还能赚金币兑换礼品，快来加入吧！",
                        "",
                        referralUrl
                                + (referralUrl != null && referralUrl.contains("?") ? "&" : "?")
                                + "yqcode=" + BaseApplication.getInstance().getUserInfo().getReferralcode()
                                + "&username=" + URLEncoder.encode(TextUtils.isEmpty(BaseApplication.getInstance().getUserInfo().getLocke()) ? "" : BaseApplication.getInstance().getUserInfo().getLocke(), "UTF-8"));
                shareDialog = ShareDialog.newInstance(shareData);
                shareDialog.show(getFragmentManager(), getLocalClassName());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            shareDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    /**
     * WebView session cookies are cleared before logout. infoChanged is cleared so that finish
     * keeps the RESULT_NAME set here.
     */
    private void onExitClick(View view) {
        // 清除 webView 的cookie
        CookieSyncManager.createInstance(this);
        // The CookieSyncManager instance is created before the cookie calls and synced afterwards,
        // so the removal is written out.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Only session cookies are removed; persistent cookies stay.
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();

        // 应用退出登录
        BaseApplication.getInstance().logout();

        // 关闭当前Activity
        infoChanged = false;
        setResult(RESULT_NAME);
        finish();
    }

    private void onHeaderClick(View view) {
        UIRouter.getInstance().openUri(this, "zyrm://mine/scanheader", null, REQUEST_CODE);
    }

    private void onNameClick(View view) {
        UIRouter.getInstance().openUri(this, "zyrm://mine/modifyusername", null, REQUEST_CODE);
    }

    private void onSexClick(View view) {
        // On first use the dialog is shown before its listeners are set. Later clicks only show it
        // again and keep those listeners.
        if (sexDialog == null) {
            sexDialog = new SexSelectDialog();
            sexDialog.show(getFragmentManager(), UserMessageActivity.class.getSimpleName());
            sexDialog.setOnMaleClickListener(this::onSexMaleSelected);
            sexDialog.setOnFemaleClickListener(this::onSexFemaleSelected);

        } else {
            sexDialog.show(getFragmentManager(), UserMessageActivity.class.getSimpleName());
        }
    }

    private void onSexMaleSelected(View view) {
        // Male is accepted only when the cached sex is not already 1. Otherwise the dialog stays
        // open and a 无效更改 (invalid change) toast appears.
        if (BaseApplication.getInstance().getUserInfo().getSex() != 1) {
            sexDialog.dismiss();
            presenter.updateSex(1);
        } else {
            showToastTips("无效更改");
        }
    }

    private void onSexFemaleSelected(View view) {
        // Female (0) is accepted only when the cached sex is 1, so any other value counts as
        // already female, just as initData labels it.
        if (BaseApplication.getInstance().getUserInfo().getSex() == 1) {
            sexDialog.dismiss();
            presenter.updateSex(0);
        } else {
            showToastTips("无效更改");
        }
    }

    private void onPhoneClick(View view) {
        UIRouter.getInstance().openUri(this, "zyrm://mine/modifyphone", null, REQUEST_CODE);
    }

    private void onPasswordClick(View view) {
        // The password and level screens open without a request code, so nothing from them reaches
        // onActivityResult.
        UIRouter.getInstance().openUri(this, "zyrm://mine/modifypassword", null);
    }

    private void onLevelClick(View view) {
        UIRouter.getInstance().openUri(this, "zyrm://mine/userlevel", null);
    }

    @SuppressWarnings("deprecation")
    public void attachPresenter(UserMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSexView(String sexName) {
        sexText.setText(sexName);
    }

    @Override
    public void updateUserName(String name) {
        // An empty or null name leaves the displayed name as it was.
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updatePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Keeps the first three characters and everything from index 7. An 11-digit number
            // therefore shows its first three and last four digits around ****. substring(7) needs
            // a phone of at least 7 characters.
            phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For REQUEST_CODE, any positive code, even one the switch does not list, ends with the
        // cached user info being saved.
        if (requestCode == REQUEST_CODE && resultCode > 0) {
            GetMemberMessageResult userInfo = BaseApplication.getInstance().getUserInfo();
            switch (resultCode) {
                case RESULT_PHOTO:
                    // data is used without a null check, so each handled result is expected to
                    // carry an Intent with its extra.
                    String photoUrl = data.getStringExtra(EXTRA_PHOTO);
                    ImageLoader.loadImage(this, photoUrl, headImage, ImageLoader.ImageScaleType.USER_HEAD);
                    userInfo.setHeadimg(photoUrl);
                    infoChanged = true;
                    break;

                case RESULT_NAME:
                    String nameContent = data.getStringExtra(EXTRA_NAME);
                    updateUserName(nameContent);
                    userInfo.setLocke(nameContent);
                    infoChanged = true;
                    break;

                case RESULT_PHONE:
                    String phoneNum = data.getStringExtra(EXTRA_PHONE);
                    updatePhone(phoneNum);
                    userInfo.setAccount(phoneNum);
                    break;
            }
            // Writes the updated user info back to the application after whichever field changed.
            BaseApplication.getInstance().setUserData(userInfo);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs on every exit path, including back and logout, and overrides any result set before it
     * when photo or name changed.
     */
    @Override
    public void finish() {
        // 信息是否发生改变 (头像/用户名), 若改变需要返回给上一个Actvity 修改
        if (infoChanged) {
            setResult(RESULT_PHOTO);
        }
        super.finish();
    }

    @Override
    public View getStatusLayout(int type) {
        return null;
    }
}
