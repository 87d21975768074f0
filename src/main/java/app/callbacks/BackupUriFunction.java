/*
 * Serves as a one-argument Kotlin function that hands a Uri to BackupActivity's backup or restore
 * result handler, chosen by kind, and returns whatever that handler returns.
 */
package app.callbacks;

import android.net.Uri;

import com.talsano.vpn.ui.BackupActivity;

import kotlin.jvm.functions.Function1;

public final class BackupUriFunction implements Function1 {
    public final int kind;
    public final BackupActivity target;

    public BackupUriFunction(BackupActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final Object invoke(Object uri) {
        switch (kind) {
            case 0:
                // The argument is cast to Uri, so a non-null value of another type throws
                // ClassCastException; null passes straight to the handler.
                return BackupActivity.onBackupFileResult(target, (Uri) uri);
            default:
                return BackupActivity.onRestoreFileResult(target, (Uri) uri);
        }
    }
}
