/*
 * Gives every dialog one shared listener type that captures no target object. The selector fixed
 * at construction names a screen class and one of its static dialog handlers. Each click forwards
 * the dialog and the pressed button index to that handler unchanged.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsano.vpn.ui.AboutActivity;
import com.talsano.vpn.ui.GroupServerFragment;
import com.talsano.vpn.ui.MainActivity;
import com.talsano.vpn.ui.RoutingEditActivity;
import com.talsano.vpn.ui.RoutingSettingActivity;
import com.talsano.vpn.ui.ServerActivity;
import com.talsano.vpn.ui.ServerCustomConfigActivity;
import com.talsano.vpn.ui.ServerGroupActivity;
import com.talsano.vpn.ui.SubEditActivity;
import com.talsano.vpn.ui.UserAssetUrlActivity;

/** Dialog button listener that forwards to one of several screen handlers, chosen by {@code selector}. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int selector;

    /**
     * The selector alone fixes what the listener does; no screen instance is held.
     */
    public DialogClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Selectors 0 to 12 each map to one handler. MainActivity uses slots 2 to 4 and
        // RoutingSettingActivity uses 6 to 8, each for click, confirm and dismiss in that order.
        // 13 and every other unlisted value reach UserAssetUrlActivity, so a new case numbered 13
        // or higher would take that value away from it.
        switch (this.selector) {
            case 0:
                AboutActivity.onDialogClick(dialog, which);
                return;
            case 1:
                GroupServerFragment.onDialogClick(dialog, which);
                return;
            case 2:
                MainActivity.onDialogClick(dialog, which);
                return;
            case 3:
                MainActivity.onDialogConfirm(dialog, which);
                return;
            case 4:
                MainActivity.onDialogDismiss(dialog, which);
                return;
            case 5:
                RoutingEditActivity.onDialogClick(dialog, which);
                return;
            case 6:
                RoutingSettingActivity.onDialogClick(dialog, which);
                return;
            case 7:
                RoutingSettingActivity.onDialogConfirm(dialog, which);
                return;
            case 8:
                RoutingSettingActivity.onDialogDismiss(dialog, which);
                return;
            case 9:
                ServerActivity.onDialogClick(dialog, which);
                return;
            case 10:
                ServerCustomConfigActivity.onDialogClick(dialog, which);
                return;
            case 11:
                ServerGroupActivity.onDialogClick(dialog, which);
                return;
            case 12:
                SubEditActivity.onDialogClick(dialog, which);
                return;
            default:
                UserAssetUrlActivity.onDialogClick(dialog, which);
                return;
        }
    }
}
