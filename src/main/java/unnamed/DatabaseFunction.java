package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseFunction implements DatabaseStore.StoreFunction {
    public static final DatabaseFunction INSTANCE = new DatabaseFunction();

    public static DatabaseStore.StoreFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        // The input must be an SQLiteDatabase; anything else throws ClassCastException before
        // processing.
        return DatabaseStore.processDatabase((SQLiteDatabase) input);
    }
}
