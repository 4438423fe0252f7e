/*
 * A custom ViewGroup that inflates a fixed layout with a top area, an arrow icon, a bottom text
 * and a content block, and adds it as its only child. One click handler toggles an expanded flag,
 * which shows or hides the content block and swaps the arrow icon. The content block always acts
 * as a toggle trigger; the bottom text becomes one only after bindBottomText is called.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_government.R;

public class FoldView extends ViewGroup implements View.OnClickListener {
    private View topView;
    private ImageView arrowIcon;
    private TextView bottomText;
    private LinearLayout contentLayout;
    /**
     * Becomes true on the first setTextViewContent call and is never set back to false here.
     */
    private boolean hasContent;


    /**
     * Starts false, so the first click always takes the expand branch, whatever the content's
     * initial visibility is.
     */
    private boolean expanded;

    public FoldView(Context context) {
        this(context, null);
    }

    public FoldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化View控件
     **/
    private void initViews() {
        // With a null root, the layout's own root parameters are dropped, and the parameters given
        // to addView below apply instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.govern_weight_fold, null);
        topView = view.findViewById(R.id.fold_view_1);
        arrowIcon = view.findViewById(R.id.fold_view_allow);
        bottomText = view.findViewById(R.id.fold_bottom_text_content);
        contentLayout = view.findViewById(R.id.fold_view_2);
        // Because the content block is itself a trigger, tapping it while it is visible collapses
        // it.
        contentLayout.setOnClickListener(this);
        addView(view, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 绑定底部点击打开View
     **/
    public void bindBottomText() {
        // Repeated calls just re-register the same listener.
        bottomText.setOnClickListener(this);
    }

    /**
     * 绑定底部Content内容
     **/
    public void setTextViewContent(String msg) {
        // Only sets text; it does not change the expanded state or the visibility of the content.
        hasContent = true;
        bottomText.setText(msg);
    }

    private int collapsedLimit = 10;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * Shared by every bound trigger, so clicks on the content block and on the bottom text flip
     * the same flag.
     */
    @Override
    public void onClick(View v) {
        expanded = !expanded;
        if(expanded){
            if (contentLayout.getVisibility() == View.GONE) {
                contentLayout.setVisibility(View.VISIBLE);
            }
            arrowIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.zw_shouqi));
        }else{
            if (contentLayout.getVisibility() == View.VISIBLE) {
                contentLayout.setVisibility(View.GONE);
            }
            arrowIcon.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.zw_zhankai));
        }
    }
}
