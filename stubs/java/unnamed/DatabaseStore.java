// Stand-in for the transport runtime's SQLite event store (library code the app carried): a step run on its
// database, here clearing the stored events and their contexts.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseStore {
    private DatabaseStore() {
    }

    public interface StoreFunction {
        Object apply(Object input);
    }

    /** Returns how many rows were removed. */
    public static Object processDatabase(SQLiteDatabase db) {
        return db.delete("events", null, null) + db.delete("transport_contexts", null, null);
    }
}
