/*
 * Pull-to-refresh header: its text follows the refresh layout's callbacks, and a progress view
 * shows only while refreshing.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cmj.baselibrary.R;

import me.dkzwm.widget.srl.extra.IRefreshView;

/**
 * The header above a list being pulled: what letting go will do, then that it is refreshing.
 */
public class RefreshHeaderView extends FrameLayout implements IRefreshView {
    private final TextView textView;
    private final View progress;

    public RefreshHeaderView(Context context) {
        super(context);
        // Inflates straight into this frame, so the two views found below are its children.
        LayoutInflater.from(context).inflate(R.layout.base_layout_refresh_header, this, true);
        textView = findViewById(R.id.mRefreshText);
        progress = findViewById(R.id.mRefreshProgress);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullChanged(boolean canRelease) {
        // canRelease picks between the release prompt and the pull prompt.
        textView.setText(canRelease ? R.string.base_refresh_release : R.string.base_refresh_pull);
    }

    @Override
    public void onRefreshBegin() {
        textView.setText(R.string.base_refresh_loading);
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void onRefreshComplete() {
        // Restores the resting state for the next pull: the pull prompt, with progress hidden.
        textView.setText(R.string.base_refresh_pull);
        progress.setVisibility(GONE);
    }
}
