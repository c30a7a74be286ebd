/*
 * Wires a database with the single table logcat_entry into the Room runtime. createOpenHelper
 * hands a RoomOpenHelper, built around an open callback from another package, to the configured
 * SQLite helper factory. createInvalidationTracker registers the table for change tracking, and
 * logcatDao lazily builds the one DAO. The static accessors let that callback reach inherited
 * fields that its package cannot see. clearAllTables empties the table inside a transaction, then
 * checkpoints and vacuums the file.
 */
package com.syrino.android.presenters.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import roomcallbacks.MNDatabaseOpenCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class MNDatabase_Impl extends MNDatabase {
  /**
   * volatile so the double-checked creation in logcatDao publishes a fully constructed DAO to
   * other threads.
   */
  public volatile LogcatDAO_Impl _logcatDao;

  // Accessors for the open callback, which lives in another package
  public static List callbacksForDropAllTables(MNDatabase_Impl database) {
    return database.mCallbacks;
  }

  /**
   * Returns the same inherited mCallbacks list as callbacksForDropAllTables and callbacksForOpen.
   */
  public static List callbacksForCreate(MNDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static void attachDatabase(MNDatabase_Impl database, SupportSQLiteDatabase db) {
    // Stores the database that the open helper just opened in the inherited field.
    database.mDatabase = db;
  }

  public static void initInvalidationTracker(MNDatabase_Impl database, SupportSQLiteDatabase db) {
    // Forwards to the inherited internalInitInvalidationTracker for the newly opened database.
    database.internalInitInvalidationTracker(db);
  }

  public static List callbacksForOpen(MNDatabase_Impl database) {
    return database.mCallbacks;
  }

  @NonNull
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // RoomOpenHelper receives the open callback and the two hash strings, which it checks against
    // what is recorded in the database file when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new MNDatabaseOpenCallback(
      this), "127d215d7a50eb88bb86e2086d1f47e3", "28a3218f34e25b69eb454f385cc347d2");
    // The helper is configured with the application's context and database name, and receives its
    // callbacks through _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views; only logcat_entry
    // is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logcat_entry");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. If execSQL throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `logcat_entry`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even after a failed delete. The WAL checkpoint pushes committed pages into the
      // main file. VACUUM runs only when no outer transaction is open, because SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is mapped to the converter classes its implementation requires.
    _typeConvertersMap.put(LogcatDAO.class, LogcatDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because the schema defines no auto-migration specs.
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty because no auto-migrations are declared.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LogcatDAO logcatDao() {
    // Fast path without locking once the DAO exists.
    if (_logcatDao != null) {
      return _logcatDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check cannot both
        // create a DAO.
        if(_logcatDao == null) {
          _logcatDao = new LogcatDAO_Impl(this);
        }
        return _logcatDao;
      }
    }
  }
}
