package storageinserts

import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.presenters.storage.LogcatDAO_Impl
import java.util.concurrent.Callable

/**
 * Inserts [logs] in one transaction (LogcatDAO.insertLogs) and returns their new row ids, in
 * order. [kind] 3 is the only one LogcatDAO_Impl builds.
 */
class InsertLogsCallable(
    private val dao: LogcatDAO_Impl,
    private val logs: Array<out LogcatEntry>,
    val kind: Int
) : Callable<List<@JvmSuppressWildcards Long>>
{
    override fun call(): List<Long>
    {
        dao.__db.beginTransaction()
        try
        {
            val ids = dao.__insertionAdapterOfLogcatEntry.insertAndReturnIdsList(logs)
            // Marked successful only after every insert returned; if one throws, endTransaction
            // rolls all of them back.
            dao.__db.setTransactionSuccessful()
            return ids
        }
        finally
        {
            dao.__db.endTransaction()
        }
    }
}
