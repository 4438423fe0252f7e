/*
 * Inflates a title bar layout into itself and fills it from the XML attributes headTitle,
 * headRightTitle and headRightImage. The right text shows only when it is non-empty, and the right
 * image only when an attribute names one. Both share the listener given to setRightClickListener.
 * By default the back arrow finishes the hosting activity, and setLeftImageClickListener replaces
 * that.
 */
package cmj.baselibrary.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * The title bar of a screen: a back arrow that closes the screen, the title, and on the right a
 * text or an icon (headRightTitle, headRightImage) whose taps go to the right click listener.
 */
public class TopHeadView extends FrameLayout {
    private final ImageView leftImage;
    private final TextView titleView;
    private final TextView rightTitle;
    private final ImageView rightImage;

    public TopHeadView(Context context) {
        this(context, null);
    }

    public TopHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this FrameLayout, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.base_layout_top_head, this, true);
        leftImage = findViewById(R.id.mHeadLeft);
        titleView = findViewById(R.id.mHeadTitle);
        rightTitle = findViewById(R.id.mHeadRightTitle);
        rightImage = findViewById(R.id.mHeadRightImage);
        // attrs is null when the one-argument constructor is used; the attributes then read as
        // unset, giving an empty title and a hidden right text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopHeadView);
        titleView.setText(a.getString(R.styleable.TopHeadView_headTitle));
        setRightTitle(a.getString(R.styleable.TopHeadView_headRightTitle));
        int image = a.getResourceId(R.styleable.TopHeadView_headRightImage, 0);
        // Without the attribute the image keeps the visibility its layout gives it.
        if (image != 0) {
            rightImage.setImageResource(image);
            rightImage.setVisibility(VISIBLE);
        }
        // recycle hands the TypedArray back to the system; it must not be read after this.
        a.recycle();
        leftImage.setOnClickListener(v -> {
            // Finishes only when the view's context is itself an Activity; a context that merely
            // wraps one fails the check, and the tap does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightTitle(String title) {
        rightTitle.setText(title);
        rightTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
        rightImage.setOnClickListener(listener);
    }

    public void setLeftImageClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setLeftImageVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        leftImage.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
