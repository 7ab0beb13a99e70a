package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds no state, so the single shared INSTANCE serves every caller.
 */
public final class SchemaInitializer implements gt.a {

    public static final SchemaInitializer INSTANCE = new SchemaInitializer();

    public static gt.a getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(SQLiteDatabase db) {
        gt.e(db);
    }
}
