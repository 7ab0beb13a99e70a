// Stand-in for the transport runtime's database open-helper callback (library code the app carried): a new
// database gets the store's tables.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHelper {
    private DatabaseHelper() {
    }

    public interface Callback {
        void onCreate(SQLiteDatabase db);
    }

    public static void onCreateTables(SQLiteDatabase db) {
        gt.e(db);
    }
}
