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
    /**
     * Handlers are static and receive only the dialog and the button. Values 2–4 and 6–8 are three
     * handlers each of one screen, and 13 and above go to UserAssetUrlActivity.
     */
    public final int selector;

    public DialogClickListener(int i) {
        this.selector = i;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (this.selector) {
            case 0:
                AboutActivity.onDialogClick(di, i);
                return;
            case 1:
                GroupServerFragment.onDialogClick(di, i);
                return;
            case 2:
                MainActivity.onDialogClick(di, i);
                return;
            case 3:
                MainActivity.onDialogConfirm(di, i);
                return;
            case 4:
                MainActivity.onDialogDismiss(di, i);
                return;
            case 5:
                RoutingEditActivity.onDialogClick(di, i);
                return;
            case 6:
                RoutingSettingActivity.onDialogClick(di, i);
                return;
            case 7:
                RoutingSettingActivity.onDialogConfirm(di, i);
                return;
            case 8:
                RoutingSettingActivity.onDialogDismiss(di, i);
                return;
            case 9:
                ServerActivity.onDialogClick(di, i);
                return;
            case 10:
                ServerCustomConfigActivity.onDialogClick(di, i);
                return;
            case 11:
                ServerGroupActivity.onDialogClick(di, i);
                return;
            case 12:
                SubEditActivity.onDialogClick(di, i);
                return;
            default:
                UserAssetUrlActivity.onDialogClick(di, i);
                return;
        }
    }
}
