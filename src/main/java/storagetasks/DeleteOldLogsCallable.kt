/*
 * The statement is compiled and bound outside the transaction, its delete commits only if it does
 * not throw, and the statement is always closed.
 */
package storagetasks

import com.syrino.android.presenters.storage.LogcatDAO
import com.syrino.android.presenters.storage.LogcatDAO_Impl
import java.util.concurrent.Callable

/**
 * LogcatDAO.deleteOldLogs: deletes every row but the newest LogcatDAO.MAX_NUMBER_LOGS_IN_DB, in one
 * transaction. [kind] 3 is the only one LogcatDAO_Impl builds.
 */
class DeleteOldLogsCallable(private val dao: LogcatDAO_Impl, val kind: Int) : Callable<Void?>
{
    override fun call(): Void?
    {
        val database = dao.__db
        database.assertNotSuspendingTransaction()
        // LIMIT -1 sets no limit, so every row after the newest OFFSET rows goes: with an offset
        // of 3 and 5 rows, the 2 oldest rows are deleted.
        val statement = database.compileStatement(
            "DELETE FROM logcat_entry WHERE ROWID IN " +
                "(SELECT ROWID FROM logcat_entry ORDER BY ROWID DESC LIMIT -1 OFFSET ?)"
        )
        statement.bindLong(1, LogcatDAO.MAX_NUMBER_LOGS_IN_DB.toLong())
        database.beginTransaction()
        try
        {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        }
        finally
        {
            database.endTransaction()
            statement.close()
        }
        return null
    }
}
