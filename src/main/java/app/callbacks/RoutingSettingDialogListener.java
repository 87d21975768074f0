/*
 * Routes dialog clicks in RoutingSettingActivity to one of three static handlers chosen by a final
 * mode. Each handler gets the dialog and the index of the pressed item or button exactly as
 * received.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsano.vpn.ui.RoutingSettingActivity;

public final class RoutingSettingDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    /**
     * The mode is fixed here, so routing a dialog to a different handler needs a new listener
     * rather than reusing this one.
     */
    public RoutingSettingDialogListener(RoutingSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final RoutingSettingActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0 and 1 have their own handlers; every other value, negative or large, uses
        // onImportPredefinedDialogClick.
        switch (mode) {
            case 0:
                RoutingSettingActivity.onDomainStrategyDialogClick(activity, dialog, which);
                break;
            case 1:
                RoutingSettingActivity.onPresetDialogClick(activity, dialog, which);
                break;
            default:
                RoutingSettingActivity.onImportPredefinedDialogClick(activity, dialog, which);
                break;
        }
    }
}
