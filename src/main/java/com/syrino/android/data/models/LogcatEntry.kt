/*
 * Room row in logcat_entry that holds a log message and its priority; Room assigns the id on
 * insert.
 */
package com.syrino.android.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "logcat_entry")
data class LogcatEntry(
    val message: String,
    val priority: Int,
)
{
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
