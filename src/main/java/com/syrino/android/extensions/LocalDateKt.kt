/*
 * Date helpers: a short weekday label built from a fixed pattern, same-day checks by day, month
 * and year, and a today check against the system clock's current date.
 */
package com.syrino.android.extensions

import com.syrino.android.app.time.DateTimeFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter

fun LocalDate.formatWeekdayShort(): String {
    val formatter = DateTimeFormatter.ofPattern(DateTimeFormat.Fixed.DAY_OF_WEEK_SHORT.pattern)
    return format(formatter)
}

fun LocalDate.isSameDay(date: LocalDate): Boolean =
    this.dayOfMonth == date.dayOfMonth &&
    this.month == date.month &&
    this.year == date.year


fun LocalDate.isToday(): Boolean = isSameDay(LocalDate.now())
