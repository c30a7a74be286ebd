/*
 * Holds one lazily built Room database and exposes static helpers over its log table. The database
 * is opened on the first helper call, with the registered migrations applied. The Rx-based calls
 * run the query on the io scheduler and deliver results on the main thread. getLiveLogs instead
 * returns Room's LiveData directly.
 */
package com.syrino.android.presenters.storage

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.room.migration.Migration
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.LogcatEntry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import observers.LogInsertObserver
import observers.LogsDeleteObserver

class DBPresenter {

    @SuppressLint("CheckResult")
    companion object {

        /**
         * The getter builds a new array on each access. If an older on-disk version has no
         * matching migration here, Room fails when the database is opened.
         */
        private val migrations: Array<Migration>
            get() = arrayOf(MIGRATION_COLORED_LOGS)

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
         * instance.
         */
        private val database: Lazy<MNDatabase> = lazy {
            Room.databaseBuilder(MBApplication.context, MNDatabase::class.java, "members_db")
                    .addMigrations(*migrations)
                    .build()
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun deleteOldLogs() {
            // Trims the table to the newest rows; the result is handled by LogsDeleteObserver.
            database.value.logcatDao()
                    .deleteOldLogs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LogsDeleteObserver())
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun getLiveLogs(): LiveData<List<LogcatEntry>> {
            return database.value.logcatDao().getLiveLogs()
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        fun getLogs(onSuccess: MNConsumer<List<LogcatEntry>>) {
            database.value.logcatDao()
                    .getLogs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onSuccess.accept(it) }, { MNCallback.safeInvoke(onSuccess, null) })
        }

        internal var lastLogId: Int? = 0

        @SuppressLint("CheckResult")
        fun addLog(logcatEntry: LogcatEntry) {
            // The Single of inserted row ids goes to LogInsertObserver.
            database.value.logcatDao()
                    .insertLogs(logcatEntry)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LogInsertObserver())

        }
    }
}
