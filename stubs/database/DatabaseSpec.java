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
    public final SupportSQLiteOpenHelper.Callback policy;
    public final boolean useFile;
    public final boolean allowDowngrade;
    public final boolean writeAheadLogging;

    public DatabaseSpec(Context context, String name, SupportSQLiteOpenHelper.Callback policy, boolean useFile,
            boolean allowDowngrade, boolean writeAheadLogging) {
        this.context = context;
        this.name = name;
        this.policy = policy;
        this.useFile = useFile;
        this.allowDowngrade = allowDowngrade;
        this.writeAheadLogging = writeAheadLogging;
    }
}
