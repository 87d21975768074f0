package app.callbacks;

import com.talsano.vpn.ui.LibertyDashboardActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Delivers activity results to the dashboard. Kinds 0 and 1 have their own handlers and any other
 * kind uses the third. The result must be an ActivityResult.
 */
public final class DashboardResultCallback implements ActivityResultCallback {
    public final int kind;
    public final LibertyDashboardActivity target;

    public DashboardResultCallback(LibertyDashboardActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                LibertyDashboardActivity.onVpnPermissionResult(target, (ActivityResult) result);
                return;
            case 1:
                LibertyDashboardActivity.onServerPickerResult(target, (ActivityResult) result);
                return;
            default:
                LibertyDashboardActivity.onRoutingPickerResult(target, (ActivityResult) result);
                return;
        }
    }
}
