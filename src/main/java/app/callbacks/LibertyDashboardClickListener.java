/*
 * Dispatches dashboard clicks to one of five static handlers, namely VPN toggle, server switch,
 * routing mode, test and renew. The kind fixed at construction chooses the handler, which receives
 * the stored activity and the clicked view.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertyDashboardActivity;

public final class LibertyDashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final LibertyDashboardActivity target;

    public LibertyDashboardClickListener(LibertyDashboardActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 each have their own case; any other value, negatives included, calls the
        // renew handler.
        switch (kind) {
            case 0:
                LibertyDashboardActivity.onToggleVpnClick(target, view);
                return;
            case 1:
                LibertyDashboardActivity.onServerSwitchClick(target, view);
                return;
            case 2:
                LibertyDashboardActivity.onRoutingModeClick(target, view);
                return;
            case 3:
                LibertyDashboardActivity.onTestClick(target, view);
                return;
            default:
                LibertyDashboardActivity.onRenewClick(target, view);
                return;
        }
    }
}
