/*
 * Owns an OrientationEventListener that sets the activity's requested orientation from the
 * sensor's angle. onStart and onStop must be called from the activity's matching callbacks to
 * enable and disable it. Back handling should check canFinish and call handleBackPressed while it
 * is false.
 */
package cmj.app_news.play;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * The player screen's turns: while the screen is started, turning the phone turns the player to full
 * screen (landscape) and back; back from full screen returns to portrait before the screen may close.
 */
public class PlayerHelper {
    private final Activity activity;
    private final OrientationEventListener orientationListener;

    public PlayerHelper(Activity activity) {
        this.activity = activity;
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // The bands are 60 degrees wide, around 90, 270 and 0, with gaps between them
                // where nothing changes, so a tilt near 45 keeps the current orientation. For
                // example, 100 gives reverse landscape, 270 landscape and 10 portrait.
                if (degrees > 60 && degrees < 120) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (degrees > 240 && degrees < 300) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (degrees < 30 || degrees > 330) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
    }

    public void onStart() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void onStop() {
        orientationListener.disable();
    }

    /** Whether back may close the screen: not while the player is full screen. */
    public boolean canFinish() {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void handleBackPressed() {
        // This only requests portrait; canFinish becomes true once the configuration has actually
        // changed.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
