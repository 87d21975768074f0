/*
 * Dispatches clicks on the subscription management screen to one of eleven static handlers. They
 * cover back, four payment options, promo codes, Telegram and new-device binding, referral
 * sharing, contacting the admin and logout. The kind fixed at construction chooses the handler,
 * which gets the stored activity and the clicked view.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertySubscriptionManageActivity;

public final class SubscriptionManageClickListener implements View.OnClickListener {
    public final int kind;
    public final LibertySubscriptionManageActivity target;

    public SubscriptionManageClickListener(LibertySubscriptionManageActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns at once, so exactly one handler runs per click.
        switch (kind) {
            case 0:
                LibertySubscriptionManageActivity.onBackClick(target, view);
                return;
            case 1:
                // Kinds 1 to 4 each call a separate payment handler, so adding a plan means adding
                // a case before the default.
                LibertySubscriptionManageActivity.onPay30Click(target, view);
                return;
            case 2:
                LibertySubscriptionManageActivity.onPay90Click(target, view);
                return;
            case 3:
                LibertySubscriptionManageActivity.onPay180Click(target, view);
                return;
            case 4:
                LibertySubscriptionManageActivity.onPay365Click(target, view);
                return;
            case 5:
                LibertySubscriptionManageActivity.onApplyPromoClick(target, view);
                return;
            case 6:
                LibertySubscriptionManageActivity.onBindTelegramClick(target, view);
                return;
            case 7:
                LibertySubscriptionManageActivity.onBindNewDeviceClick(target, view);
                return;
            case 8:
                LibertySubscriptionManageActivity.onShareReferralClick(target, view);
                return;
            case 9:
                LibertySubscriptionManageActivity.onContactAdminClick(target, view);
                return;
            // Any kind outside 0 to 9, negatives included, calls the logout handler, so a mistyped
            // kind reaches logout instead of failing.
            default:
                LibertySubscriptionManageActivity.onLogoutClick(target, view);
                return;
        }
    }
}
