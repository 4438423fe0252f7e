/*
 * Counts down on the main looper by reposting one Runnable. Each run works out the time left from
 * the fixed endTime, so late posts do not add up. start and reset remove any pending run first, so
 * a timer runs at most one countdown at a time.
 */
package cmj.baselibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts a time down on the main thread: onTick every interval with the time left, onFinish at the
 * end; reset sets a new time to count the next start from.
 */
public abstract class CountdownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long millisInFuture;
    /**
     * Absolute end on the elapsedRealtime clock, fixed by start.
     */
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime is not affected by changes to the wall-clock time.
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
            } else {
                onTick(left);
                // The last wait is shortened to the time left: with interval 1000 and 300 ms left,
                // the next run comes after 300 ms and calls onFinish.
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public CountdownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        handler.removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    /** Counts the new time from now. */
    public void reset(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        start();
    }
}
