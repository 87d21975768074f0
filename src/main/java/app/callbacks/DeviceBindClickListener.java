/*
 * Maps clicks on the device binding screen to its back, get-code and bind-by-code handlers by
 * fixed kind, passing the stored activity and the clicked view to each static handler.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertyDeviceBindActivity;

public final class DeviceBindClickListener implements View.OnClickListener {
    public final int kind;
    public final LibertyDeviceBindActivity target;

    public DeviceBindClickListener(LibertyDeviceBindActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LibertyDeviceBindActivity.onBackClick(target, view);
                return;
            case 1:
                LibertyDeviceBindActivity.onGetCodeClick(target, view);
                return;
            // Kinds other than 0 and 1 all call the bind-by-code handler.
            default:
                LibertyDeviceBindActivity.onBindByCodeClick(target, view);
                return;
        }
    }
}
