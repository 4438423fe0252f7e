/*
 * Lets the user pick one of four text sizes (14, 16, 18 or 20) and applies it directly to a
 * content TextView and a subtitle TextView. The user can tap one of four labels or release a seek
 * bar that snaps to 0, 20, 40 or 60. onCreate loads the stored size from BaseApplication, places
 * the seek bar and highlights the matching label. Label taps and seek bar releases both call
 * applyFontSize, which stores the new size back to BaseApplication and resizes the two views. The
 * dialog sits at the top of the screen at full width and uses the same layout and level scale as
 * FontSizeDialog.
 */
package cmj.app_government.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseApplication;

@SuppressLint({"ResourceAsColor", "ValidFragment"})
public class TextSizeDialog extends Dialog implements View.OnClickListener {

    private TextView smallTextView, mediumTextView, largeTextView, hugeTextView;
    // Views resized by applyFontSize; the subtitle always gets one sp more than the content at
    // every level.
    private TextView contentTextView, subtitleTextView;
    // Needed for the label colours in highlightOption. Set only by the three-argument constructor,
    // which is also the only one that supplies the two target views.
    private Activity activity;

    private AppCompatSeekBar seekBar;
    // Mirror of the size stored in BaseApplication (14, 16, 18 or 20), compared in applyFontSize
    // so an unchanged pick does not save or resize again.
    private int fontSize;

    public TextSizeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TextSizeDialog(Activity activity, TextView contentTextView, TextView subtitleTextView) {
        this(activity, R.style.base_shareDialog);
        this.activity = activity;
        this.contentTextView = contentTextView;
        this.subtitleTextView = subtitleTextView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.govern_dialog_font);
        // Taken when the views are built, so the starting position matches the size stored at that
        // time.
        fontSize = BaseApplication.getInstance().getFontSize();
        Window dialogWindow = getWindow();
        // Top gravity, full width and full opacity place the dialog as a strip across the top of
        // the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        smallTextView = findViewById(R.id.textView1);
        smallTextView.setOnClickListener(this);
        mediumTextView = findViewById(R.id.textView2);
        mediumTextView.setOnClickListener(this);
        largeTextView = findViewById(R.id.textView3);
        largeTextView.setOnClickListener(this);
        hugeTextView = findViewById(R.id.textView4);
        hugeTextView.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);

        // Places the seek bar and label for the stored size: 14→0, 16→20, 18→40, 20→60. An unknown
        // size highlights nothing and leaves the seek bar where the layout put it.
        switch (fontSize) {
            case 14:
                seekBar.setProgress(0);
                highlightOption(0);
                break;
            case 16:
                seekBar.setProgress(20);
                highlightOption(1);
                break;
            case 18:
                seekBar.setProgress(40);
                highlightOption(2);
                break;
            case 20:
                seekBar.setProgress(60);
                highlightOption(3);
                break;
            default:
                break;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released position to a stop by halfway ranges: 0–9→0, 10–29→20,
                // 30–49→40, 50–60→60. For example, 52 becomes 60 and level 3, giving content 20sp
                // and subtitle 21sp. Values above 60 are left as they are with no size applied.
                int progress = seekBar.getProgress();
                if (progress >= 0 && progress < 10) {
                    seekBar.setProgress(0);
                    applyFontSize(0);
                } else if (progress >= 10 && progress < 30) {
                    seekBar.setProgress(20);
                    applyFontSize(1);
                } else if (progress >= 30 && progress < 50) {
                    seekBar.setProgress(40);
                    applyFontSize(2);
                } else if (progress >= 50 && progress <= 60) {
                    seekBar.setProgress(60);
                    applyFontSize(3);
                }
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
        // The four labels map to stops 0, 20, 40 and 60 and apply their level. Any other clicked
        // view just resets the seek bar to 0 and applies nothing.
        int progress;
        if (v.getId() == R.id.textView1) {
            progress = 0;
            applyFontSize(0);
        } else if (v.getId() == R.id.textView2) {
            progress = 20;
            applyFontSize(1);
        } else if (v.getId() == R.id.textView3) {
            progress = 40;
            applyFontSize(2);
        } else if (v.getId() == R.id.textView4) {
            progress = 60;
            applyFontSize(3);
        } else {
            progress = 0;
        }
        seekBar.setProgress(progress);
    }

    // The highlight always follows level, while the save and resize run only on a real change. For
    // example, level 2 with a stored 16 sets fontSize to 18, saves it, and sizes the content to
    // 18sp and the subtitle to 19sp. A second call with level 2 only re-highlights.
    private void applyFontSize(int level) {
        highlightOption(level);
        switch (level) {
            case 0:
                if (fontSize != 14) {
                    fontSize = 14;
                    BaseApplication.getInstance().setFontSize(fontSize);
                    contentTextView.setTextSize(14);
                    subtitleTextView.setTextSize(15);
                }
                break;
            case 1:
                if (fontSize != 16) {
                    fontSize = 16;
                    BaseApplication.getInstance().setFontSize(fontSize);
                    contentTextView.setTextSize(16);
                    subtitleTextView.setTextSize(17);
                }
                break;
            case 2:
                if (fontSize != 18) {
                    fontSize = 18;
                    BaseApplication.getInstance().setFontSize(fontSize);
                    contentTextView.setTextSize(18);
                    subtitleTextView.setTextSize(19);
                }
                break;
            case 3:
                if (fontSize != 20) {
                    fontSize = 20;
                    BaseApplication.getInstance().setFontSize(fontSize);
                    contentTextView.setTextSize(20);
                    subtitleTextView.setTextSize(21);
                }
                break;
            default:
                break;
        }
    }

    // All four labels go back to 12sp grey first, then the label at position becomes 16sp red.
    // Positions outside 0..3 leave none selected.
    private void highlightOption(int position) {
        smallTextView.setTextSize(12);
        mediumTextView.setTextSize(12);
        largeTextView.setTextSize(12);
        hugeTextView.setTextSize(12);
        smallTextView.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        mediumTextView.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        largeTextView.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        hugeTextView.setTextColor(activity.getResources().getColor(R.color.base_title_gray));
        if (position == 0) {
            smallTextView.setTextColor(activity.getResources().getColor(R.color.base_red));
            smallTextView.setTextSize(16);
        } else if (position == 1) {
            mediumTextView.setTextSize(16);
            mediumTextView.setTextColor(activity.getResources().getColor(R.color.base_red));
        } else if (position == 2) {
            largeTextView.setTextSize(16);
            largeTextView.setTextColor(activity.getResources().getColor(R.color.base_red));
        } else if (position == 3) {
            hugeTextView.setTextSize(16);
            hugeTextView.setTextColor(activity.getResources().getColor(R.color.base_red));
        }
    }
}
