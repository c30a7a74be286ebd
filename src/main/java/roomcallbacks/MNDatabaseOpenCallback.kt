/*
 * RoomOpenHelper calls these hooks as the database is created, dropped, opened or migrated, and
 * most of them hand the same SupportSQLiteDatabase on to the callbacks that MNDatabase_Impl holds.
 * createAllTables also stores the identity hash in room_master_table, which RoomOpenHelper
 * compares with its own on later opens. onValidateSchema rebuilds the expected shape of
 * logcat_entry and compares it with the live table.
 */
package roomcallbacks

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.syrino.android.presenters.storage.MNDatabase_Impl

/**
 * Creates, drops, opens and checks the schema of MNDatabase (version 2, one table: logcat_entry)
 * for RoomOpenHelper, and tells the database's callbacks.
 */
class MNDatabaseOpenCallback(private val database: MNDatabase_Impl) : RoomOpenHelper.Delegate(2)
{
    override fun createAllTables(db: SupportSQLiteDatabase)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS `logcat_entry` (`message` TEXT NOT NULL, `priority` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", arrayOf<Any?>(IDENTITY_HASH))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase)
    {
        db.execSQL("DROP TABLE IF EXISTS `logcat_entry`")
        // The table is dropped first, so each callback's onDestructiveMigration runs on a database
        // that no longer holds logcat_entry.
        callbacks(MNDatabase_Impl.callbacksForDropAllTables(database)).forEach { it.onDestructiveMigration(db) }
    }

    override fun onCreate(db: SupportSQLiteDatabase)
    {
        callbacks(MNDatabase_Impl.callbacksForCreate(database)).forEach { it.onCreate(db) }
    }

    override fun onOpen(db: SupportSQLiteDatabase)
    {
        // The database is attached and its invalidation tracker is set up before any open callback
        // runs, so those callbacks see a database that is already in place.
        MNDatabase_Impl.attachDatabase(database, db)
        MNDatabase_Impl.initInvalidationTracker(database, db)
        callbacks(MNDatabase_Impl.callbacksForOpen(database)).forEach { it.onOpen(db) }
    }

    override fun onPreMigrate(db: SupportSQLiteDatabase)
    {
        dropFtsSyncTriggers(db)
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase)
    {
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult
    {
        val columns = HashMap<String, TableInfo.Column>(3)
        columns["message"] = TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["priority"] = TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // The fourth argument is the primary key position: 1 for id, and 0 for message and
        // priority, which are not part of the key.
        columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        // The two empty sets mean no foreign keys and no indices, so a live table that has either
        // one is not equal to this.
        val expected = TableInfo("logcat_entry", columns, HashSet(0), HashSet(0))
        val existing = TableInfo.read(db, "logcat_entry")
        // A differing type, not-null flag or key position in any column fails validation, and the
        // message shows both table forms.
        if (expected != existing)
        {
            return RoomOpenHelper.ValidationResult(
                false,
                "logcat_entry(com.syrino.android.data.models.LogcatEntry).\n Expected:\n$expected\n Found:\n$existing"
            )
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    /**
     * A null list yields no callbacks, and entries that are not RoomDatabase.Callback are skipped.
     */
    private fun callbacks(list: List<*>?): List<RoomDatabase.Callback> =
        list?.filterIsInstance<RoomDatabase.Callback>() ?: emptyList()

    companion object
    {
        // The schema's identity, as MNDatabase_Impl gives it to RoomOpenHelper.
        private const val IDENTITY_HASH = "127d215d7a50eb88bb86e2086d1f47e3"
    }
}
