/*
 * Room database holding only the LogcatEntry table, at schema version 2, which is the target of
 * the 1-to-2 migration.
 */
package com.syrino.android.presenters.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import com.syrino.android.data.models.LogcatEntry

@Database(entities = arrayOf(LogcatEntry::class), version = 2)
abstract class MNDatabase : RoomDatabase() {
    abstract fun logcatDao(): LogcatDAO

}
