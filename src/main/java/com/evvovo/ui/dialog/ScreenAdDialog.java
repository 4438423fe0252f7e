/*
 * Shows a centred advertisement image in a dialog with a cancel button. newInstance stores the
 * image URL in the arguments, replacing null with an empty string, and onViewCreated loads it.
 * Tapping the image calls the OnAdClickListener if one was set, and the cancel button dismisses.
 * onStart makes the window transparent and wrap-content, and blocks outside taps and the back key,
 * so the user can close it only with cancel or through the listener.
 */
package com.evvovo.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.util.ImageLoader;

import com.evvovo.R;

/**
 * 广告弹窗
 */
public class ScreenAdDialog extends DialogFragment {
    /**
     * Optional; when it is null, image taps do nothing. It is held only as a field, not in the
     * arguments.
     */
    private OnAdClickListener adClickListener;

    public static ScreenAdDialog newInstance(String imageUrl) {
        Bundle bundle = new Bundle();
        if (null == imageUrl) imageUrl = "";
        bundle.putString(CommonConstants.KEY_DATA, imageUrl);
        ScreenAdDialog fragment = new ScreenAdDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this happens
        // here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.app_dialog_screen_ad_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //取消。。。
        view.findViewById(R.id.mCancle).setOnClickListener(this::onCancelClick);
        //广告图
        ImageView imageView = (ImageView) view.findViewById(R.id.mImageView);
        ImageLoader.loadImage(getActivity(), getArguments().getString(CommonConstants.KEY_DATA), imageView, ImageLoader.ImageScaleType.SQUARE, 6);
        imageView.setOnClickListener(this::onImageClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The dialog stays open after an image tap; closing it is left to the listener.
     */
    private void onImageClick(View view) {
        if (null != adClickListener)
            adClickListener.OnAdClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        // A transparent window background removes the default dialog frame, so only the layout's
        // own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        //禁止点击其他地方消失
        this.getDialog().setCanceledOnTouchOutside(false);
        //判断点击返回键
        this.getDialog().setOnKeyListener(ScreenAdDialog::isBackKey);
    }

    public void setOnAdClickListener(OnAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    /**
     * Returns true for both the down and up events of the back key, consuming them so the dialog
     * stays open; all other keys pass through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public interface OnAdClickListener {
        void OnAdClick();
    }
}
