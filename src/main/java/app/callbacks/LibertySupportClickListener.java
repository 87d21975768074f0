/*
 * Routes clicks on LibertySupportActivity views to one of four static handlers on that activity.
 * The mode fixed at construction picks the handler, and the listener only forwards the activity
 * and the clicked view.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertySupportActivity;

public final class LibertySupportClickListener implements View.OnClickListener {

    public final int mode;

    public LibertySupportClickListener(LibertySupportActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final LibertySupportActivity activity;

    @Override
    public final void onClick(View view) {
        // Modes 0 to 2 pick back, Telegram and email; 3 and any other value, negatives included,
        // fall to onContactAdminClick.
        switch (mode) {
            case 0:
                LibertySupportActivity.onBackClick(activity, view);
                break;
            case 1:
                LibertySupportActivity.onTelegramClick(activity, view);
                break;
            case 2:
                LibertySupportActivity.onEmailClick(activity, view);
                break;
            default:
                LibertySupportActivity.onContactAdminClick(activity, view);
                break;
        }
    }
}
