/*
 * Gives the player an empty full-size view whose touches go to a GestureDetector. Each vertical
 * drag is turned into a share of the view's height. That share is applied to the music stream
 * volume or to the window brightness, depending on which half the drag began in.
 */
package cmj.app_news.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * The cover of the full-screen player: an upward or downward drag on its right half turns the volume
 * up or down, on its left half the brightness of the screen.
 */
public class GestureCoverReceiver extends BaseCover {
    public GestureCoverReceiver(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View view = new View(context);
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture; otherwise the detector would not
                // report the scrolls that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent now, float dx, float dy) {
                if (Math.abs(dy) > Math.abs(dx) && view.getHeight() > 0) {
                    // dy is the distance since the previous scroll event and is positive when the
                    // finger moves up, so each event adds a small step. For a 1000-pixel-high
                    // view, 50 pixels up gives 0.05.
                    float share = dy / view.getHeight();
                    if (start.getX() > view.getWidth() / 2f) {
                        changeVolume(context, share);
                    } else if (context instanceof Activity) {
                        // Brightness is a window attribute, so it needs an Activity context; with
                        // any other context, drags on the left half do nothing.
                        changeBrightness((Activity) context, share);
                    }
                }
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        return view;
    }

    private static void changeVolume(Context context, float share) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with max 15, current 7 and share 0.1, the result is round(7 + 1.5) = 9, since
        // Math.round rounds 8.5 up. It is then clamped to 0..15.
        int volume = Math.round(audio.getStreamVolume(AudioManager.STREAM_MUSIC) + share * max);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
    }

    private static void changeBrightness(Activity activity, float share) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // A negative screenBrightness means the window follows the system setting, and 0.5 is used
        // as the starting point then. The result is clamped to 0.01..1, so it never reaches 0.
        float brightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
        params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + share));
        activity.getWindow().setAttributes(params);
    }
}
