package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds no state, so one shared instance is enough. Table creation is left to DatabaseHelper.
 */
public final class SqliteSetupCallback implements DatabaseHelper.Callback {
    public static final SqliteSetupCallback instance = new SqliteSetupCallback();

    public static DatabaseHelper.Callback getInstance() {
        return SqliteSetupCallback.instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        DatabaseHelper.onCreateTables(sqLiteDatabase);
    }
}
