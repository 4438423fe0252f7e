/*
 * Runs a CountDownTimer that rewrites the text every second. start may be called again and
 * replaces any running timer, and leaving the window cancels it.
 */
package cmj.app_mine.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Shows the time left to pay an order, "剩余支付时间 hh:mm:ss", counting down to zero.
 */
public class CountdownView extends AppCompatTextView {
    private CountDownTimer timer;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisLeft) {
        if (timer != null) {
            timer.cancel();
        }
        show(millisLeft);
        timer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    private void show(long millis) {
        // Milliseconds are cut down to whole seconds, and hours are not wrapped: 90061000 ms is
        // 90061 s, which shows as 25:01:01.
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "剩余支付时间 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
