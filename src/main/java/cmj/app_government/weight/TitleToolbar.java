/*
 * A Toolbar that replaces its standard content with one inflated bar holding a back icon, an
 * avatar, a title, right-hand text and a bottom divider. setHeader and setHeaderWithFollow restyle
 * the bar for a collapsed or expanded page header; each call first sets the right-hand text's
 * visibility for its own mode. The follow flag is shared between setHeaderWithFollow, toggleFollow
 * and setFollow. The toggle methods restyle the right-hand text from that flag, while setFollow
 * stores it without touching the views.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.baselibrary.util.ImageLoader;

public class TitleToolbar extends Toolbar {
    private ConstraintLayout barLayout;
    private ImageView backIcon;
    private ImageView icon;
    private TextView titleView;//标题
    private TextView rightText;
    private View bottomLine;//底部分割线

    /**
     * Holds the constructor's context, used for colors and image loading.
     */
    private Context context;

    /**
     * False until setHeaderWithFollow, toggleFollow or setFollow changes it.
     */
    private boolean follow;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.govern_weight_title_bar, null);
        barLayout = view.findViewById(R.id.govern_bar);
        backIcon = view.findViewById(R.id.govern_mLeftImageView);
        icon = view.findViewById(R.id.govern_icon);
        titleView = view.findViewById(R.id.govern_mTitle);
        rightText = view.findViewById(R.id.govern_rightTextView);
        bottomLine = view.findViewById(R.id.govern_bottom_line);
        // The bar height comes from base_dp_50, the same dimension PersonDetailActivity subtracts
        // when deciding the header has collapsed.
        addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_dp_50)));
    }

    /**
     * 显示效果（没有右上角按钮）
     **/
    public void setHeader(boolean collapsed, String userName, String title, String url) {
        // Hides the right-hand text, so a bar previously styled by setHeaderWithFollow loses that
        // text after this call.
        if (rightText.getVisibility() == View.VISIBLE) {
            rightText.setVisibility(GONE);
        }
        // Collapsed: userName at 14sp with the avatar loaded from url. Expanded: title at 16sp
        // with the avatar hidden, and url is not used.
        if (collapsed) {
            titleView.setText(userName);
            titleView.setTextSize(14f);
            if (icon.getVisibility() == View.GONE) {
                icon.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadHeadImage(context, url, icon, ImageLoader.ImageScaleType.USER_HEAD);
        } else {
            titleView.setText(title);
            titleView.setTextSize(16f);
            if (icon.getVisibility() == View.VISIBLE) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    public void setHeaderWithFollow(boolean collapsed, String userName, String url,boolean follow) {
        // Stores the follow state before styling, so a later toggleFollow flips from this value.
        this.follow=follow;
        if (rightText.getVisibility() == View.GONE) {
            rightText.setVisibility(VISIBLE);
        }
        // Following gives a transparent background, and not following a light red one.
        if(follow) {
            rightText.setText("");
            rightText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
        }else{
            rightText.setText("");
            rightText.setBackgroundColor(ContextCompat.getColor(context, R.color.base_red_light));
        }
        // Collapsed gives a white bar with the divider, avatar and title shown. Expanded gives a
        // transparent bar with all three hidden, so userName and url only matter when collapsed.
        if (collapsed) {
            barLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            if (bottomLine.getVisibility() == View.GONE) {
                bottomLine.setVisibility(View.VISIBLE);
            }
            if (icon.getVisibility() == View.GONE) {
                icon.setVisibility(View.VISIBLE);
            }
            if (titleView.getVisibility() == View.GONE) {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setText(userName);
            titleView.setTextSize(16f);
            ImageLoader.loadHeadImage(context, url, icon, ImageLoader.ImageScaleType.USER_HEAD);
        } else {
            barLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
            if (bottomLine.getVisibility() == View.VISIBLE) {
                bottomLine.setVisibility(View.GONE);
            }
            if (titleView.getVisibility() == View.VISIBLE) {
                titleView.setVisibility(View.GONE);
            }
            if (icon.getVisibility() == View.VISIBLE) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    public void toggleFollow(){
        // Flips and then restyles immediately. For example, starting from follow = false, one call
        // gives a transparent background and calls FollowHelper.showFollowed with the context and
        // an empty string.
        follow=!follow;
        if (follow) {
            rightText.setText("");
            rightText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTran));
            FollowHelper.showFollowed(getContext(),"");
        } else {
            rightText.setText("");
            rightText.setBackgroundColor(ContextCompat.getColor(context, R.color.base_red_light));
            FollowHelper.showUnfollowed(getContext(),"");
        }
    }

    public ImageView getIv_back() {
        return backIcon;
    }

    public ImageView getIv_icon() {
        return icon;
    }

    public TextView getTv_right() {
        return rightText;
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
    }

    /**
     * Overrides Toolbar's version so the color applies to the custom title view rather than the
     * built-in one.
     */
    @Override
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) treats the value as sp, so 16 here equals the 16f used in
     * setHeader.
     */
    public void setTitleTextSize(int size) {
        titleView.setTextSize(size);
    }

    /**
     * 设置导航栏背景颜色
     */
    public void setConstraintLayoutBackground(int color) {
        barLayout.setBackgroundColor(color);
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * Changes only the flag; rightText keeps its current look until setHeaderWithFollow or
     * toggleFollow runs.
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
