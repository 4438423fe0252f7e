/*
 * Fragment lifecycle callbacks here keep shared state. The host activity is captured in onAttach
 * and the root view in onCreateView. The hidden flag is saved and re-applied across recreation,
 * and a login flag is compared with BaseApplication on each visible onResume. The state-layout and
 * toast helpers mirror the activity base: show calls do nothing until initStatusLayout builds the
 * manager.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.R;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;
import cmj.baselibrary.weight.statuslayoutmanager.StatusLayoutManager;

/**
 * Fragment base that inflates getLayoutId() as its root view and calls initView, then initData,
 * once the view exists. It also offers state-layout and toast helpers and reports login-state
 * changes through onLoginStateChanged.
 */
public abstract class BaseFragment extends Fragment implements ViewImpl, ContractImpl, LoadImpl {

    /**
     * Null until initStatusLayout runs, and the show methods ignore calls until then.
     */
    protected StatusLayoutManager statusLayoutManager;    //状态布局管理器
    /**
     * Updated only by onHiddenChanged, and onResume skips the login check while it is true.
     */
    private boolean isFragmentHidden;   //Fragment是否被隐藏
    /**
     * Starts false, so a fragment first resumed while logged in gets onLoginStateChanged(true).
     */
    private boolean isLoggedIn;    //上次与BaseApplication同步的状态
    /**
     * 当前Fragment所在的Activity
     */
    protected Activity activity;
    protected View rootView;    //Fragment的根View，可用来查找子View

    /**
     * onSaveInstanceState writes this key and onCreate reads it.
     */
    protected static final String STATE_KEY_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";    //FragmentIsHidden

    // 根据保存的隐藏状态恢复Fragment的显示或隐藏
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-applies the visibility saved by onSaveInstanceState in its own transaction; without
        // saved state nothing is done.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_KEY_IS_HIDDEN);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // commit schedules the transaction; it does not run immediately.
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_KEY_IS_HIDDEN, isHidden());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes from XML are ignored; the framework
        // attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView always runs before initData. getArguments() is null when no arguments were set.
        initView();
        initData(getArguments());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reassigns the activity that onAttach already stored, this time taken from getActivity.
        activity = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
    }

    /**
     * 初始化状态布局管理器
     *
     * @param target               被加到状态布局管理器内部的View
     * @param emptyResId           用来显示“空数据”状态的布局Id
     * @param emptyText            “空数据”状态的文字
     * @param onStatusChildClickLn 状态布局子View的点击监听
     */
    @Override
    public void initStatusLayout(View target, int emptyResId, String emptyText, OnStatusChildClickListener onStatusChildClickLn) {
        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(target)
                .setEmptyLayout(emptyResId)
                .setEmptyText(emptyText)
                .setOnStatusChildClickListener(onStatusChildClickLn)
                .build();
    }

    /**
     * 初始化StatusLayout
     */
    @Override
    public void initStatusLayout(View target) {
        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(target).build();
    }

    /**
     * 设置自定义状态布局
     */
    @Override
    public void showCustomLayout(int layoutId, int... childIds) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showCustomLayout(layoutId, childIds);
        }
    }

    /**
     * 切换为“空数据”状态
     */
    @Override
    public void showEmptyState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * 切换为“加载错误”状态
     */
    @Override
    public void showErrorState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
    }

    /**
     * 切换为“正在加载”状态
     */
    @Override
    public void showLoadingState() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    /**
     * 恢复为“加载成功”状态
     */
    @Override
    public void showSuccessLayout() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }
    }

    /**
     * 显示普通Toast
     */
    @Override
    public void showToastTips(String message) {
        // A plain tip uses the failure background.
        showToastTips(message, false);
    }

    /**
     * 显示Toast
     *
     * @param message
     * @param isSucceed true表示成功Toast，false表示失败Toast
     */
    @Override
    public void showToastTips(String message, boolean isSucceed) {
        // Null or empty messages are dropped before the background is set.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.setBackground(isSucceed ? R.drawable.base_toast_positive_bg : R.drawable.base_toast_negative_bg);
            ToastUtils.show(message);
        }
    }

    // 记录Fragment的隐藏状态
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment still receives onResume with its host, so onResume uses this flag to
        // skip its work.
        isFragmentHidden = hidden;
    }

    /**
     * Hook called with the new value whenever the login flag tracked in onResume changes. It does
     * nothing by default.
     */
    protected void onLoginStateChanged(boolean isLoggedIn) {
    }

    // 未隐藏时，若BaseApplication中的状态与记录不同则切换并通知子类
    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment defers the check until a later onResume while shown.
        if (isFragmentHidden) {
            return;
        }

        // Example: the last value seen is false and the application now reports true, so the flag
        // flips and onLoginStateChanged(true) runs. Equal values call nothing.
        if (isLoggedIn != BaseApplication.getInstance().isLoggedIn()) {
            // isLoggedIn holds the last login state seen, and subclasses receive the new value.
            isLoggedIn = !isLoggedIn;
            onLoginStateChanged(isLoggedIn);
        }
    }

    @Override
    public void onDestroy() {
        // Uses the activity stored in onAttach to clear its image requests.
        ImageLoader.clear(activity);
        // Reset, so if this instance resumes again while logged in, onLoginStateChanged(true)
        // fires once more.
        isLoggedIn = false;
        super.onDestroy();
    }
}
