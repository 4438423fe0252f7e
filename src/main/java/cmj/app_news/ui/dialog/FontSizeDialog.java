/*
 * Lets the reader pick one of four article text sizes (14, 16, 18 or 20), either by tapping one of
 * four labels or with a seek bar that snaps to 0, 20, 40 or 60. onCreate reads the stored size
 * from BaseApplication, pins the dialog to the top at full width, and sets the bar and the
 * highlighted label to match. Taps and the end of a drag both lead into applyTextZoom with a level
 * from 0 to 3. That call stores the new size, sets the WebView's text zoom and calls
 * updateOptionStyles to restyle the labels. The fontSize field mirrors the stored size, so picking
 * the same level again only restyles the labels.
 */
package cmj.app_news.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseApplication;

@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class FontSizeDialog extends Dialog implements View.OnClickListener {
    TextView option1,option2,option3,option4;
    AppCompatSeekBar seekBar;

    // Current size in the same units the application stores (14, 16, 18 or 20); applyTextZoom
    // compares against it to skip rewriting an unchanged size.
    int fontSize;

    Activity activity;

    WebView webView;

    public FontSizeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // onCreate relies on this constructor: updateOptionStyles takes its colours from the activity,
    // and the WebView receives the zoom. The Context-only constructor leaves both fields null.
    public FontSizeDialog(Activity activity, WebView webView) {
        this(activity, R.style.base_shareDialog);
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout_font_dialog);
        fontSize = BaseApplication.getInstance().getFontSize();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1f;
        // Top gravity with MATCH_PARENT width makes the dialog a full-width strip across the top
        // of the screen.
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        option1 = findViewById(R.id.textView1);
        option1.setOnClickListener(this);
        option2 = findViewById(R.id.textView2);
        option2.setOnClickListener(this);
        option3 = findViewById(R.id.textView3);
        option3.setOnClickListener(this);
        option4 = findViewById(R.id.textView4);
        option4.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);
        //初始化
        switch (fontSize) {
            // Maps the stored size to a bar position and a label level. A stored size other than
            // 14, 16, 18 or 20 matches no case, so the bar keeps its layout position and no label
            // is highlighted.
            case 14:
                seekBar.setProgress(0);
                updateOptionStyles(0);
                break;
            case 16:
                seekBar.setProgress(20);
                updateOptionStyles(1);
                break;
            case 18:
                seekBar.setProgress(40);
                updateOptionStyles(2);
                break;
            case 20:
                seekBar.setProgress(60);
                updateOptionStyles(3);
                break;
        }
        // Only onStopTrackingTouch acts; onProgressChanged is empty. The setProgress calls made
        // here and in onClick therefore never trigger a second size change.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // snap to the nearest of the four steps
                int progress = seekBar.getProgress();
                // The bands split halfway between steps: 0–9 snaps to 0, 10–29 to 20, 30–49 to 40
                // and 50–60 to 60. For example, a release at 27 snaps to 20 and applies level 1,
                // size 16. A value above 60 matches no band and changes nothing.
                if (progress >= 0 && progress < 10) {
                    seekBar.setProgress(0);
                    applyTextZoom(0);
                } else if (progress >= 10 && progress < 30) {
                    seekBar.setProgress(20);
                    applyTextZoom(1);
                } else if (progress >= 30 && progress < 50) {
                    seekBar.setProgress(40);
                    applyTextZoom(2);
                } else if (progress >= 50 && progress <= 60) {
                    seekBar.setProgress(60);
                    applyTextZoom(3);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int progress = 0;
        if (v.getId() == R.id.textView1) {
            progress = 0;
            applyTextZoom(0);
        } else if (v.getId() == R.id.textView2) {
            progress = 20;
            applyTextZoom(1);
        } else if (v.getId() == R.id.textView3) {
            progress = 40;
            applyTextZoom(2);
        } else if (v.getId() == R.id.textView4) {
            progress = 60;
            applyTextZoom(3);
        }
        // The bar moves after the size is applied. Because the bar's change callback is empty,
        // this only brings the thumb in line with the tapped label.
        seekBar.setProgress(progress);
    }

    // Level 0–3 maps to sizes 14/16/18/20 and to zoom percentages 100/114/129/143, each being the
    // size divided by 14 and rounded (18/14 ≈ 1.286 → 129). The labels are restyled on every call,
    // but the size is stored and the zoom set only when the size actually changes. A level outside
    // 0–3 just clears the highlight.
    private void applyTextZoom(int type) {
        updateOptionStyles(type);
        switch (type) {
            case 0:
                if(fontSize != 14){
                    BaseApplication.getInstance().setFontSize(14);
                    fontSize = 14;
                    webView.getSettings().setTextZoom(100);
                }
                break;
            case 1:
                if(fontSize != 16){
                    BaseApplication.getInstance().setFontSize(16);
                    fontSize = 16;
                    webView.getSettings().setTextZoom(114);
                }
                break;
            case 2:
                if(fontSize != 18){
                    BaseApplication.getInstance().setFontSize(18);
                    fontSize = 18;
                    webView.getSettings().setTextZoom(129);
                }
                break;
            case 3:
                if(fontSize != 20){
                    BaseApplication.getInstance().setFontSize(20);
                    fontSize = 20;
                    webView.getSettings().setTextZoom(143);
                }
                break;
        }
    }

    // Resets all four labels to 12sp grey, then makes the label for the given level 16sp red; any
    // other level leaves them all grey. It needs option1–option4 found and activity set, so it can
    // only run after onCreate's findViewById calls.
    void updateOptionStyles(int type) {
        option1.setTextSize(12f);
        option2.setTextSize(12f);
        option3.setTextSize(12f);
        option4.setTextSize(12f);

        option1.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        option2.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        option3.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        option4.setTextColor(activity.getResources().getColor(R.color.base_title_gray));

        if(type==0){
            option1.setTextColor(activity.getResources().getColor(R.color.base_red));
            option1.setTextSize(16f);
        }else if(type==1){
            option2.setTextSize(16f);
            option2.setTextColor(activity.getResources().getColor(R.color.base_red));
        }else if(type==2){
            option3.setTextSize(16f);
            option3.setTextColor(activity.getResources().getColor(R.color.base_red));
        }else if(type==3){
            option4.setTextSize(16f);
            option4.setTextColor(activity.getResources().getColor(R.color.base_red));
        }
    }
}
