/*
 * Routes clicks on the consent screen to the privacy policy, decline or accept handler, picked by
 * the fixed kind. Each static handler gets the stored activity and the clicked view.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertyConsentActivity;

public final class LibertyConsentClickListener implements View.OnClickListener {
    public final int kind;
    public final LibertyConsentActivity target;

    public LibertyConsentClickListener(LibertyConsentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LibertyConsentActivity.onPrivacyPolicyClick(target, view);
                return;
            case 1:
                LibertyConsentActivity.onDeclineClick(target, view);
                return;
            // Kinds other than 0 and 1 all call the accept handler, so a wrong kind here does not
            // fail loudly.
            default:
                LibertyConsentActivity.onAcceptClick(target, view);
                return;
        }
    }
}
