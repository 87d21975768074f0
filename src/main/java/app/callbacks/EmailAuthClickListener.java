/*
 * Dispatches clicks on the email auth screen to its primary, secondary or forgot handler, chosen
 * by the fixed kind, with the stored activity and the clicked view passed through.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertyEmailAuthActivity;

public final class EmailAuthClickListener implements View.OnClickListener {
    public final int kind;
    public final LibertyEmailAuthActivity target;

    public EmailAuthClickListener(LibertyEmailAuthActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LibertyEmailAuthActivity.onPrimaryClick(target, view);
                return;
            case 1:
                LibertyEmailAuthActivity.onSecondaryClick(target, view);
                return;
            // Any kind other than 0 or 1 goes to the forgot handler.
            default:
                LibertyEmailAuthActivity.onForgotClick(target, view);
                return;
        }
    }
}
