/*
 * Prompts the user about a new app version with three choices. newInstance stores the release
 * notes and version label in the arguments, falling back to a default message and an empty
 * version. onViewCreated shows both, turning newlines in the notes into HTML line breaks. Update
 * and never-remind go to an OnVersionClickListener, while later just dismisses. onStart sizes the
 * window to the screen width minus 40 dp and blocks outside taps and the back key.
 */
package com.evvovo.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ScreenUtils;

import com.evvovo.R;

/**
 * 版本
 */
public class VersionDialog extends DialogFragment {
    /**
     * Optional; without it, the update and never-remind buttons do nothing and do not close the
     * dialog.
     */
    private OnVersionClickListener versionClickListener;

    public static VersionDialog newInstance(String message, String version) {
        Bundle bundle = new Bundle();
        if (null == message) message = "修复若干bug，提升运行速度！";
        bundle.putString(CommonConstants.KEY_DATA, message);
        if (null == version) version = "";
        bundle.putString("Version", version);
        VersionDialog fragment = new VersionDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.app_dialog_version_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The message's newlines are replaced with <br> before Html.fromHtml, because HTML
        // rendering would otherwise collapse them; for example "a\nb" shows on two lines.
        super.onViewCreated(view, savedInstanceState);
        //版本号
        ((TextView) view.findViewById(R.id.mVersion)).setText(getArguments().getString("Version"));
        //内容
        ((TextView) view.findViewById(R.id.mMessage)).setText(Html.fromHtml(getArguments().getString(CommonConstants.KEY_DATA).replaceAll("\\n", "<br>")));
        //更新
        view.findViewById(R.id.mUpdate).setOnClickListener(this::onUpdateClick);
        //稍后再说..
        view.findViewById(R.id.mAfter).setOnClickListener(this::onLaterClick);
        //不再提醒
        view.findViewById(R.id.mNever).setOnClickListener(this::onNeverClick);
    }

    /**
     * Does not dismiss; closing the dialog after an update is left to the listener.
     */
    private void onUpdateClick(View view) {
        if (null != versionClickListener)
            versionClickListener.OnUpdate();
    }

    private void onLaterClick(View view) {
        // The only button that closes the dialog by itself.
        dismiss();
    }

    private void onNeverClick(View view) {
        // Like update, this leaves both the stored preference and the dismissal to the listener.
        if (null != versionClickListener)
            versionClickListener.OnNever();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // On a 1080-pixel-wide screen at density 3, 40 dp is 120 px, giving 960 px and a 20 dp
        // margin on each side.
        layoutParams.width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getActivity(), 40.0f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        //禁止点击其他地方消失
        this.getDialog().setCanceledOnTouchOutside(false);
        //判断点击返回键
        this.getDialog().setOnKeyListener(VersionDialog::isBackKey);
    }

    public void setOnVersionClickListener(OnVersionClickListener versionClickListener) {
        this.versionClickListener = versionClickListener;
    }

    /**
     * Consumes both back-key events so the dialog cannot be dismissed that way; other keys pass
     * through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Callbacks for the two buttons that do not close the dialog on their own.
     */
    public interface OnVersionClickListener {
        void OnUpdate();

        void OnNever();
    }

}
