package database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Stands in for sqlite-framework's FrameworkSQLiteOpenHelper as SwitchInvoker case 20 reads it:
 * the library keeps its settings private, so this holds them.
 */
public final class DatabaseSpec {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final boolean useNoBackupDirectory;
    public final boolean allowDataLossOnRecovery;
    public final boolean writeAheadLogging;

    /**
     * Only holds the settings; the library class also builds the helper and applies
     * writeAheadLogging to it.
     */
    public DatabaseSpec(Context context, String name, SupportSQLiteOpenHelper.Callback callback,
            boolean useNoBackupDirectory, boolean allowDataLossOnRecovery, boolean writeAheadLogging) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
        this.writeAheadLogging = writeAheadLogging;
    }
}
