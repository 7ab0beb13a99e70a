/*
 * Adapts SQLiteEventStore.clearDb to the store's Function interface through one shared instance,
 * casting each input to an SQLiteDatabase.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseFunction implements SQLiteEventStore.Function {
    public static final DatabaseFunction INSTANCE = new DatabaseFunction();

    public static SQLiteEventStore.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        return SQLiteEventStore.clearDb((SQLiteDatabase) input);
    }
}
