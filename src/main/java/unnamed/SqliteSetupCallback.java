package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds no state, so one shared instance is enough. Table creation is left to SchemaManager.
 */
public final class SqliteSetupCallback implements SchemaManager.Migration {
    public static final SqliteSetupCallback instance = new SqliteSetupCallback();

    public static SchemaManager.Migration getInstance() {
        return SqliteSetupCallback.instance;
    }

    @Override
    public void upgrade(final SQLiteDatabase sqLiteDatabase) {
        SchemaManager.migrateToV1(sqLiteDatabase);
    }
}
