/*
 * Passes an activity result to MainActivity: mode 0 sends it to onVpnPermissionResult, and any
 * other mode sends it to onScannerResult.
 */
package app.callbacks;

import com.talsano.vpn.ui.MainActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class MainActivityResultCallback implements ActivityResultCallback {

    public final int mode;

    public MainActivityResultCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onActivityResult(Object result) {
        // The result must be an ActivityResult, since both branches cast it before the call.
        switch (mode) {
            case 0:
                MainActivity.onVpnPermissionResult(activity, (ActivityResult) result);
                break;
            default:
                MainActivity.onScannerResult(activity, (ActivityResult) result);
                break;
        }
    }
}
