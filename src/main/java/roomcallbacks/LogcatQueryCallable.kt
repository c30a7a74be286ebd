package roomcallbacks

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.presenters.storage.LogcatDAO_Impl
import java.util.concurrent.Callable

/**
 * Runs one of LogcatDAO's read queries ([statement]) each time it is called. [kind] 0 (getLogs)
 * and 2 (getLiveLogs) read every [LogcatEntry]; 1 (getLogCount) reads the row count.
 */
class LogcatQueryCallable<T>(
    private val dao: LogcatDAO_Impl,
    private val statement: RoomSQLiteQuery,
    val kind: Int
) : Callable<T>
{
    /**
     * T must match kind: List<LogcatEntry> for 0 and 2, Int for 1, or the caller fails where it
     * uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): T = when (kind)
    {
        1 -> readCount() as T
        else -> readEntries() as T
    }

    private fun readEntries(): List<LogcatEntry>
    {
        val cursor = query(dao.__db, statement, false, null)
        try
        {
            // Columns are looked up by name, so the query's column order does not matter; a
            // missing column throws, and finally still closes the cursor.
            val messageIndex = getColumnIndexOrThrow(cursor, "message")
            val priorityIndex = getColumnIndexOrThrow(cursor, "priority")
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val entries = ArrayList<LogcatEntry>(cursor.count)
            while (cursor.moveToNext())
            {
                val entry = LogcatEntry(cursor.getString(messageIndex), cursor.getInt(priorityIndex))
                entry.id = cursor.getLong(idIndex)
                entries.add(entry)
            }
            return entries
        }
        finally
        {
            cursor.close()
        }
    }

    private fun readCount(): Int
    {
        val cursor = query(dao.__db, statement, false, null)
        try
        {
            // An empty result or a NULL count reads as 0.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else 0
        }
        finally
        {
            cursor.close()
        }
    }

    // The statement is kept for every run of the query and goes back to the pool with this.
    protected fun finalize()
    {
        statement.release()
    }
}
