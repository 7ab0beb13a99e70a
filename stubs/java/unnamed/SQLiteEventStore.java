// Stand-in for the transport runtime's SQLiteEventStore, whose Function the served jar keeps package-private
// (library code the app carried): a step run on its database, here clearing the stored events and their
// contexts.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteEventStore {
    private SQLiteEventStore() {
    }

    public interface Function {
        Object apply(Object input);
    }

    /** Returns how many rows were removed. */
    public static Object clearDb(SQLiteDatabase db) {
        return db.delete("events", null, null) + db.delete("transport_contexts", null, null);
    }
}
