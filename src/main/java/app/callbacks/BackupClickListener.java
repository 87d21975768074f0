/*
 * Turns a view click into a call to one of four static handlers on BackupActivity. It picks the
 * handler by the kind fixed at construction and passes along the stored activity and the clicked
 * view.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.BackupActivity;

public final class BackupClickListener implements View.OnClickListener {
    public final int kind;
    public final BackupActivity target;

    public BackupClickListener(BackupActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BackupActivity.onBackupClick(target, view);
                return;
            case 1:
                BackupActivity.onShareClick(target, view);
                return;
            case 2:
                BackupActivity.onRestoreClick(target, view);
                return;
            // Kinds outside 0 to 2, negatives included, all reach the WebDAV settings handler.
            default:
                BackupActivity.onWebdavSettingClick(target, view);
                return;
        }
    }
}
