package app.callbacks;

import com.talsano.vpn.ui.LibertyDashboardActivity;

import e.a_2;
import e.b_2;

/**
 * Delivers activity results to the dashboard. Kinds 0 and 1 have their own handlers and any other
 * kind uses the third. The result must be an a_2.
 */
public final class DashboardResultCallback implements b_2 {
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
                LibertyDashboardActivity.onFirstActivityResult(target, (a_2) result);
                return;
            case 1:
                LibertyDashboardActivity.onSecondActivityResult(target, (a_2) result);
                return;
            default:
                LibertyDashboardActivity.onThirdActivityResult(target, (a_2) result);
                return;
        }
    }
}
