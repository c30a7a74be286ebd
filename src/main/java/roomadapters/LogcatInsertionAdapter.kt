package roomadapters

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.syrino.android.data.models.LogcatEntry

/**
 * Inserts [LogcatEntry] rows into logcat_entry (LogcatDAO.insertLogs); an id of 0 lets the
 * database assign one. [kind] 6 is the only one LogcatDAO_Impl builds.
 */
class LogcatInsertionAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<LogcatEntry>(database)
{
    /**
     * An id of 0 becomes NULL through nullif, so SQLite assigns the next id; a duplicate non-zero
     * id aborts the insert.
     */
    override fun createQuery(): String =
        "INSERT OR ABORT INTO `logcat_entry` (`message`,`priority`,`id`) VALUES (?,?,nullif(?, 0))"

    override fun bind(statement: SupportSQLiteStatement, entity: LogcatEntry)
    {
        statement.bindString(1, entity.message)
        statement.bindLong(2, entity.priority.toLong())
        statement.bindLong(3, entity.id)
    }
}
