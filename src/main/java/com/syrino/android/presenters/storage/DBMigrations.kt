/*
 * Room migration from 1 to 2: adds a non-null priority column to logcat_entry, with existing rows
 * set to 2.
 */
package com.syrino.android.presenters.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_COLORED_LOGS = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE logcat_entry ADD COLUMN priority INTEGER NOT NULL DEFAULT 2")
    }
}
