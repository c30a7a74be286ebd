/*
 * Checks the log store through DBPresenter, whose read answers later so the first test polls until
 * both rows come back, and through an in-memory database's DAO, where trimming should keep only
 * the newest MAX_NUMBER_LOGS_IN_DB rows.
 */
package com.syrino.android.presenters.storage

import android.os.Looper
import androidx.room.Room
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.LogcatEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bug reporter's log store: rows written through DBPresenter come back from it. */
@RunWith(RobolectricTestRunner::class)
class DBPresenterTest {
    @Test
    fun storedLogsAreReadBack() {
        DBPresenter.addLog(LogcatEntry("first", 3))
        DBPresenter.addLog(LogcatEntry("second", 6))

        var logs: List<LogcatEntry>? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Asks again each round until two rows arrive or ten seconds pass, so a read made before
        // the writes land is not final.
        while (System.currentTimeMillis() < deadline && (logs?.size ?: 0) < 2) {
            DBPresenter.getLogs(MNConsumer { logs = it })
            // Idling the main looper runs anything posted there, such as the consumer's call.
            repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        }

        assertNotNull("the log store gave no answer", logs)
        // Sorting by message makes the check independent of row order.
        assertEquals(listOf(LogcatEntry("first", 3), LogcatEntry("second", 6)), logs!!.sortedBy { it.message })
    }

    @Test
    fun deleteOldLogsKeepsTheNewestRows() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MNDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.logcatDao()
        val extra = 5
        dao.insertLogs(*Array(LogcatDAO.MAX_NUMBER_LOGS_IN_DB + extra) { LogcatEntry("log $it", 4) }).blockingGet()

        dao.deleteOldLogs().blockingAwait()

        val left = dao.getLogs().blockingGet()
        assertEquals(LogcatDAO.MAX_NUMBER_LOGS_IN_DB, dao.getLogCount().blockingGet())
        // With MAX plus 5 rows, "log 0" to "log 4" go, so the lowest remaining id holds "log 5".
        assertEquals("log $extra", left.minByOrNull { it.id }!!.message)
        db.close()
    }
}
