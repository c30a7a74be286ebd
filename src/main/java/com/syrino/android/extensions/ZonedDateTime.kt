package com.syrino.android.extensions

import android.content.Context
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import java.time.LocalDate
import java.time.ZonedDateTime

/** The day checks compare against today's date in the receiver's own zone. */
private val ZonedDateTime.today: LocalDate
    get() = LocalDate.now(zone)

/**
 * Both dates are read in the receiver's zone. A time shortly after midnight elsewhere can be
 * "today" here while it is another date on the device.
 */
val ZonedDateTime.isToday: Boolean
    get() = toLocalDate().isSameDay(today)

/**
 * Tomorrow is computed from today's date in the receiver's zone, not the device's.
 */
val ZonedDateTime.isTomorrow: Boolean
    get() = toLocalDate().isSameDay(today.plusDays(1))

/** Whether both fall on the same calendar date, each read in its own zone. */
fun ZonedDateTime.isSameDay(date: ZonedDateTime): Boolean = toLocalDate().isSameDay(date.toLocalDate())

/**
 * Around New Year the answer depends on the receiver's zone.
 */
val ZonedDateTime.isCurrentYear: Boolean
    get() = year == today.year

fun ZonedDateTime.formatSmartDateMedium(context: Context): String =
    TimeWizard.formatSmart(this, TimeFormat.Smart.MediumDate, context)

fun ZonedDateTime.formatSmartDateLong(context: Context): String =
    TimeWizard.formatSmart(this, TimeFormat.Smart.LongDate, context)

/** The time of day, with the time zone when [showTimezone] is set. */
fun ZonedDateTime.formatStandardTime(context: Context, showTimezone: Boolean = false): String =
    TimeWizard.formatStandard(
        this,
        if (showTimezone) TimeFormat.Standard.TimeWithTimeZone else TimeFormat.Standard.Time,
        context
    )

/** The short smart date followed by the time, e.g. "Tomorrow 5:30 pm". */
fun ZonedDateTime.formatSmartDateTimeShort(context: Context, showTimezone: Boolean = false): MNString =
    MNString.fromString(TimeWizard.formatSmart(this, TimeFormat.Smart.ShortDate, context))
        .appendWithSpace(formatStandardTime(context, showTimezone))
