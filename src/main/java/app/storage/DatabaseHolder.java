package app.storage;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Holds a reference to a SQLite database.
 */
public final class DatabaseHolder {
    /**
     * Null until something assigns it, so readers must check before use.
     */
    public FrameworkSQLiteDatabase database = null;
}
