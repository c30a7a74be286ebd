package roomadapters

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.syrino.android.data.models.LogcatEntry

/**
 * Deletes [LogcatEntry] rows from logcat_entry by their id. [kind] 16 is the only one
 * LogcatDAO_Impl builds.
 */
class LogcatDeletionAdapter(database: RoomDatabase, val kind: Int) : EntityDeletionOrUpdateAdapter<LogcatEntry>(database)
{
    override fun createQuery(): String = "DELETE FROM `logcat_entry` WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: LogcatEntry)
    {
        // Index 1 is the single placeholder in the query; a row with no matching id deletes
        // nothing.
        statement.bindLong(1, entity.id)
    }
}
