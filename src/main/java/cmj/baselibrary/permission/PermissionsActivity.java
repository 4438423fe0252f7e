/*
 * Runs one runtime permission request for a caller and reports back through the caller's
 * onActivityResult under the caller's own requestCode. startForResult puts the permission names
 * into the intent, and onCreate passes them straight to the system dialog.
 * onRequestPermissionsResult turns the answers into a result code and finishes, so the activity
 * shows nothing of its own.
 */
package cmj.baselibrary.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the user for runtime permissions and finishes with RESULT_OK when all were granted,
 * RESULT_CANCELED otherwise.
 */
public class PermissionsActivity extends Activity {
    /**
     * Intent extra key under which startForResult stores the permission array and onCreate reads
     * it back.
     */
    private static final String EXTRA_PERMISSIONS = "permissions";

    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 0 is used only inside this activity; the caller only ever sees the code it
        // gave to startForResult.
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts at OK and drops to CANCELED on any denial, so an empty grantResults array leaves
        // RESULT_OK.
        int result = RESULT_OK;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
