/*
 * Room data access for the logcat_entry table: row count, one-shot and live reads, inserts, and
 * trimming.
 */
package com.syrino.android.presenters.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.syrino.android.data.models.LogcatEntry
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface LogcatDAO {
    @Query("SELECT COUNT(*) FROM logcat_entry")
    fun getLogCount(): Single<Int>

    @Query("SELECT * FROM logcat_entry")
    fun getLogs(): Maybe<List<LogcatEntry>>

    @Query("SELECT * FROM logcat_entry")
    fun getLiveLogs(): LiveData<List<LogcatEntry>>

    /**
     * Emits the new row ids in the same order as the arguments.
     */
    @Insert
    fun insertLogs(vararg logs: LogcatEntry): Single<List<Long>>

    /**
     * Sorts rows newest first by ROWID, skips the first MAX_NUMBER_LOGS_IN_DB, and deletes the
     * rest; in SQLite, LIMIT -1 means no limit. For example, with 2500 rows the oldest 500 are
     * removed.
     */
    @Query("DELETE FROM logcat_entry " +
            "WHERE ROWID IN " +
                "(SELECT ROWID FROM logcat_entry ORDER BY ROWID DESC " +
                    "LIMIT -1 OFFSET $MAX_NUMBER_LOGS_IN_DB)")
    fun deleteOldLogs(): Completable

    companion object {
        // Number of newest log entries that deleteOldLogs keeps.
        const val MAX_NUMBER_LOGS_IN_DB = 2000
    }
}
