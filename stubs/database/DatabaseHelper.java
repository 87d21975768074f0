package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import result.ResultWrapper;

/**
 * Stands in for sqlite-framework's package-private FrameworkSQLiteOpenHelper.OpenHelper: a
 * framework helper that hands creation and upgrades of the database to the callback.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    private final SupportSQLiteOpenHelper.Callback callback;

    /**
     * Ignores dbRef and allowDataLossOnRecovery, and unlike the library forwards no open,
     * configure or downgrade to callback.
     */
    public DatabaseHelper(Context context, String name, ResultWrapper dbRef, SupportSQLiteOpenHelper.Callback callback,
            boolean allowDataLossOnRecovery) {
        super(context, name, null, callback.version);
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new FrameworkSQLiteDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
    }
}
