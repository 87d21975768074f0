/*
 * Forwards a dialog button press to one of two static BackupActivity handlers, chosen by the fixed
 * kind, passing the stored activity, the dialog and the which value unchanged.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsano.vpn.ui.BackupActivity;

public final class BackupDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BackupActivity target;

    public BackupDialogListener(BackupActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                BackupActivity.onBackupDialogClick(target, dialog, which);
                return;
            // Every kind except 0 goes to the restore dialog handler.
            default:
                BackupActivity.onRestoreDialogClick(target, dialog, which);
                return;
        }
    }
}
