/*
 * Sends clicks on the auth screen to its continue, start-trial or bind-device handler by fixed
 * kind, passing the stored activity and the clicked view.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertyAuthActivity;

public final class LibertyAuthClickListener implements View.OnClickListener {
    public final int kind;
    public final LibertyAuthActivity target;

    public LibertyAuthClickListener(LibertyAuthActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LibertyAuthActivity.onContinueClick(target, view);
                return;
            case 1:
                LibertyAuthActivity.onStartTrialClick(target, view);
                return;
            // Every kind other than 0 or 1 runs the bind-device handler.
            default:
                LibertyAuthActivity.onBindDeviceClick(target, view);
                return;
        }
    }
}
