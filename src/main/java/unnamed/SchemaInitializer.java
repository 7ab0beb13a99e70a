/*
 * Stateless migration shared through one static instance; its upgrade step applies
 * SchemaManager.migrateToV1 to the given database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaInitializer implements SchemaManager.Migration {

    public static final SchemaInitializer INSTANCE = new SchemaInitializer();

    public static SchemaManager.Migration getInstance() {
        return INSTANCE;
    }

    @Override
    public void upgrade(SQLiteDatabase db) {
        SchemaManager.migrateToV1(db);
    }
}
