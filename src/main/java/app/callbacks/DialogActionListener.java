/*
 * Forwards a dialog button press to a static handler on one of three screens. Kind picks the
 * handler, and the two untyped targets are cast to whatever that handler needs, so their types
 * must match the kind chosen at construction.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsano.vpn.databinding.DialogWebdavBinding;
import com.talsano.vpn.dto.CheckUpdateResult;
import com.talsano.vpn.ui.BackupActivity;
import com.talsano.vpn.ui.CheckUpdateActivity;
import com.talsano.vpn.ui.RoutingSettingActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object target2;

    public DialogActionListener(int kind, Object target, Object target2) {
        this.kind = kind;
        this.target = target;
        this.target2 = target2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // Kind 0 expects the WebDAV dialog binding first and the backup activity second.
                BackupActivity.onWebdavDialogClick((DialogWebdavBinding) target, (BackupActivity) target2, dialog, which);
                return;
            case 1:
                // Kind 1 expects the update result first and its activity second.
                CheckUpdateActivity.onUpdateDialogClick((CheckUpdateResult) target, (CheckUpdateActivity) target2, dialog, which);
                return;
            default:
                // Here the order flips, with the activity as target and a String as target2; a
                // mismatch throws ClassCastException on click.
                RoutingSettingActivity.onRoutingDialogClick((RoutingSettingActivity) target, (String) target2, dialog, which);
                return;
        }
    }
}
