/*
 * Keeps user-chosen app names in one SQLite table keyed by the component string. setName writes or
 * deletes a row, and getName reads it back. SQLiteOpenHelper opens the database on the first
 * getWritableDatabase or getReadableDatabase call and creates the table through onCreate at that
 * point.
 */
package bitpit.launcher.savesystem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's store, in SQLite: the names the user gave apps, by component.
 */
public final class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "launcher.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE names (component TEXT PRIMARY KEY, name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the name given to the app; null clears it. */
    public void setName(String component, String name) {
        if (name == null) {
            getWritableDatabase().delete("names", "component = ?", new String[] {component});
            return;
        }
        ContentValues values = new ContentValues();
        values.put("component", component);
        values.put("name", name);
        // CONFLICT_REPLACE replaces the row that already holds this component, because component
        // is the primary key; renaming an app twice leaves one row.
        getWritableDatabase().insertWithOnConflict("names", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The name given to the app, or null. */
    public String getName(String component) {
        try (Cursor cursor = getReadableDatabase().query("names", new String[] {"name"}, "component = ?",
                new String[] {component}, null, null, null)) {
            // The primary key allows at most one row, and no row gives null. The cursor is closed
            // by try-with-resources.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
