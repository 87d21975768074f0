/*
 * Acts as a no-argument Kotlin function that returns either the backup options or the content view
 * for the stored activity, depending on its fixed kind.
 */
package app.callbacks;

import com.talsano.vpn.ui.BackupActivity;

import kotlin.jvm.functions.Function0;

public final class BackupSupplier implements Function0 {
    public final int kind;
    public final BackupActivity target;

    public BackupSupplier(BackupActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BackupActivity.provideBackupOptions(target);
            // Any non-zero kind yields the content view.
            default:
                return BackupActivity.provideContentView(target);
        }
    }
}
