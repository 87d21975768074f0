/*
 * Turns clicks on the routing picker into calls to its back, all-VPN or foreign-VPN handler,
 * chosen by fixed kind, with the stored activity and the clicked view passed on.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertyRoutingPickerActivity;

public final class RoutingPickerClickListener implements View.OnClickListener {
    public final int kind;
    public final LibertyRoutingPickerActivity target;

    public RoutingPickerClickListener(LibertyRoutingPickerActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LibertyRoutingPickerActivity.onBackClick(target, view);
                return;
            case 1:
                LibertyRoutingPickerActivity.onAllVpnClick(target, view);
                return;
            // Any kind other than 0 or 1 selects the foreign-VPN handler.
            default:
                LibertyRoutingPickerActivity.onForeignVpnClick(target, view);
                return;
        }
    }
}
