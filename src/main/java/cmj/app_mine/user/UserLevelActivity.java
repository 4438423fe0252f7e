/*
 * Displays the user's level page: the current level, a progress bar toward the next level, a row
 * of five milestone badges, and three tip sections filled from agreement results. initView looks
 * up every view and prepares the WebView. initData then creates the presenter and fills the level
 * section through updateUserMessageView. That method takes the member data from the presenter or,
 * when the presenter returns null, from the application's cached user info. updateView fills the
 * tips from the presenter's list, and updateLevelIcons marks badges as earned according to the
 * level band.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.UserLevelPresenter;
import cmj.app_mine.contract.UserLevelContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.WebViewUtils;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Arrays;
import java.util.List;

@RouteNode(path = "/userlevel", desc = "用户等级")
public class UserLevelActivity extends BaseActivity implements UserLevelContract.View {
    private TextView levelText;
    private ImageView levelImage;
    private ProgressBar levelProgress;
    private TextView levelNow;
    private TextView levelNext;
    private TextView levelMsg;

    private ImageView levelIcon0;
    private ImageView levelIcon1;
    private ImageView levelIcon2;
    private ImageView levelIcon3;
    private ImageView levelIcon4;
    private ImageView levelIcon5;
    /**
     * Badges for the bands in levelRanges, in index order. initView builds it from levelIcon1
     * through levelIcon5, so levelIcon0 is not in it.
     */
    private List<ImageView> levelIcons;
    private TextView levelIconText0;
    private TextView levelIconText1;
    /**
     * Captions paired by index with levelIcons and levelRanges.
     */
    private List<TextView> levelIconTexts;

    private TextView levelIconText2;
    private TextView levelIconText3;
    private TextView levelIconText4;
    private TextView levelIconText5;
    /**
     * Earned-badge images. Index i matches levelRanges index i and levelIcons index i.
     */
    private List<Integer> levelDrawables = Arrays.asList(
            R.drawable.mine_level_img_1,
            R.drawable.mine_level_img_2,
            R.drawable.mine_level_img_3,
            R.drawable.mine_level_img_4,
            R.drawable.mine_level_img_5);
    /**
     * Level bands for the five badges. updateLevelIcons appends 级 已获得 (level, obtained) to each
     * earned one.
     */
    private List<String> levelRanges = Arrays.asList("6-10", "11-15", "16-20", "21-25", "26-30");

    private TextView tipTitle0;
    private TextView tipMsg0;
    private TextView tipTitle1;
    private TextView tipMsg1;
    private TextView tipTitle2;
    private WebView webView;

    private UserLevelContract.Presenter presenter;

    @SuppressWarnings("deprecation")
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserLevelContract.Presenter) presenter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // updateUserMessageView calls presenter.getUserData, so the presenter field must already
        // have been set through setPresenter by this point.
        new UserLevelPresenter(this);

        updateUserMessageView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_level;
    }

    @Override
    public void initView() {
        levelImage = findViewById(R.id.mLevelImgStr);
        levelText = findViewById(R.id.mLevelStr);
        levelProgress = findViewById(R.id.mLevelProgress);
        levelNow = findViewById(R.id.mLevelNow);
        levelNext = findViewById(R.id.mLevelNext);
        levelMsg = findViewById(R.id.mLevelMsg);

        levelIcon0 = findViewById(R.id.mLevelIcon0);
        levelIcon1 = findViewById(R.id.mLevelIcon1);
        levelIcon2 = findViewById(R.id.mLevelIcon2);
        levelIcon3 = findViewById(R.id.mLevelIcon3);
        levelIcon4 = findViewById(R.id.mLevelIcon4);
        levelIcon5 = findViewById(R.id.mLevelIcon5);

        levelIconText0 = findViewById(R.id.mLevelIconStr0);
        levelIconText1 = findViewById(R.id.mLevelIconStr1);
        levelIconText2 = findViewById(R.id.mLevelIconStr2);
        levelIconText3 = findViewById(R.id.mLevelIconStr3);
        levelIconText4 = findViewById(R.id.mLevelIconStr4);
        levelIconText5 = findViewById(R.id.mLevelIconStr5);

        tipTitle0 = findViewById(R.id.mLevelTipTitle0);
        tipTitle1 = findViewById(R.id.mLevelTipTitle1);
        tipTitle2 = findViewById(R.id.mLevelTipTitle2);
        tipMsg0 = findViewById(R.id.mLevelTipMsg0);
        tipMsg1 = findViewById(R.id.mLevelTipMsg1);
        webView = findViewById(R.id.mWebView);

        // WebViewUtils prepares the WebView before updateView loads HTML into it.
        WebViewUtils.initWebView(webView, this);

        // Index 0 of these lists is the 6-10 badge, so updateLevelIcons(n) marks the first n bands
        // as earned.
        levelIcons = Arrays.asList(levelIcon1, levelIcon2, levelIcon3, levelIcon4, levelIcon5);
        levelIconTexts = Arrays.asList(levelIconText1, levelIconText2, levelIconText3, levelIconText4, levelIconText5);
    }

    @SuppressLint("SetTextI18n")
    private void updateLevelIcons(int currentIndex) {
        // Clamps to the five entries each list holds.
        if (currentIndex > 5) {
            currentIndex = 5;
        }
        // Only indices below currentIndex change. For 3, indices 0, 1 and 2 get their image, the
        // 已获得 caption and the red colour. Badges at or above currentIndex keep their layout state.
        for (int i = 0; i < currentIndex; i++) {
            levelIcons.get(i).setImageResource(levelDrawables.get(i));
            levelIconTexts.get(i).setText(levelRanges.get(i) + "级 已获得");
            levelIconTexts.get(i).setTextColor(getResources().getColor(R.color.base_red_light));
        }
    }

    @SuppressWarnings("deprecation")
    public void attachPresenter(UserLevelContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void updateView() {
        // The catch covers a null list, fewer than three entries or a failing setter. It prints
        // the stack trace, and any tips already set keep their text.
        try {
            List<GetAgreementResult> results = presenter.getListData();
            tipTitle0.setText(results.get(0).getTitle());
            tipMsg0.setText(results.get(0).getBodys());
            tipTitle1.setText(results.get(1).getTitle());
            tipMsg1.setText(results.get(1).getBodys());
            tipTitle2.setText(results.get(2).getTitle());
            // The third entry's body is rendered as HTML in the WebView with no base URL, while
            // the first two bodies are set as plain text.
            webView.loadDataWithBaseURL(null, results.get(2).getBodys(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateUserMessageView() {
        GetMemberMessageResult memberMessageResult = presenter.getUserData();
        // Falls back to the cached user info when the presenter has no member data yet, as on the
        // first call from initData.
        if (memberMessageResult == null) {
            memberMessageResult = BaseApplication.getInstance().getUserInfo();
        }

        // The header and the current-level label both show Lv plus the level. The next-level label
        // adds 1, so level 7 shows Lv7 and Lv8.
        levelText.setText("Lv" + memberMessageResult.getGlevel());

        levelNow.setText("Lv" + memberMessageResult.getGlevel());
        levelNext.setText("Lv" + (memberMessageResult.getGlevel() + 1));
        // Percent of the current band covered, using integer division. With min 100, max 200 and
        // 150 points, (150-100)*100/(200-100) = 50.
        levelProgress.setProgress((memberMessageResult.getInteral() - memberMessageResult.getMinintegral()) * 100 / (memberMessageResult.getMaxintegral() - memberMessageResult.getMinintegral()));
        // The points still needed are an absolute difference. With 150 points and a max of 200 it
        // reads 50, and a count above the max still prints as positive.
        levelMsg.setText("已有" + memberMessageResult.getInteral() + "积分，再获取" + Math.abs(memberMessageResult.getMaxintegral() - memberMessageResult.getInteral()) + "积分升级");

        // Bands of five levels. Level 5 and below lights no badges, 6-10 lights one, 11-15 two,
        // and so on, up to all five from 26. These bands match levelRanges.
        if (memberMessageResult.getGlevel() <= 5) {
            levelImage.setImageResource(R.drawable.mine_level_str_0);

        } else if (memberMessageResult.getGlevel() <= 10) {
            levelImage.setImageResource(R.drawable.mine_level_str_1);
            updateLevelIcons(1);

        } else if (memberMessageResult.getGlevel() <= 15) {
            levelImage.setImageResource(R.drawable.mine_level_str_2);
            updateLevelIcons(2);

        } else if (memberMessageResult.getGlevel() <= 20) {
            levelImage.setImageResource(R.drawable.mine_level_str_3);
            updateLevelIcons(3);

        } else if (memberMessageResult.getGlevel() <= 25) {
            levelImage.setImageResource(R.drawable.mine_level_str_4);
            updateLevelIcons(4);

        } else {
            levelImage.setImageResource(R.drawable.mine_level_str_5);
            updateLevelIcons(5);
        }
    }

    @Override
    public View getStatusLayout(int type) {
        // Returns no status layout for any type.
        return null;
    }
}
