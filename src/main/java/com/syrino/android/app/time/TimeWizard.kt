package com.syrino.android.app.time

import android.content.Context
import android.text.format.DateFormat
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.extensions.isCurrentYear
import com.syrino.android.extensions.isToday
import com.syrino.android.extensions.isTomorrow
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.extensions.resolveString
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.ceil
import timber.log.Timber

object TimeWizard
{
    /**
     * Reduces a year above 99 to its last two digits. Values of 99 or less are returned unchanged.
     *
     * @param year The year to convert.
     * @return The computed year.
     */
    @JvmStatic
    fun convertTwoDigitYearToFourDigitYear(year: Int): Int = if (year > 99) year % 100 else year

    /**
     * @param from the first date for the comparison
     * @param to the second date for the comparison
     * @param zoneId the ZoneId for the difference calculation. The [ZonedDateTime]s are converted to
     *               the supplied [ZoneId] before being truncated to whole days.
     * @return The number of calendar days from [from] to [to].
     *         If both fall on the same day, returns 0.
     */
    @JvmStatic
    @JvmOverloads
    fun calendarDaysBetween (
        from: ZonedDateTime,
        to: ZonedDateTime,
        zoneId: ZoneId = ZoneId.systemDefault(),
    ): Int = ChronoUnit.DAYS.between(
        from.withZoneSameInstant(zoneId).truncatedTo(ChronoUnit.DAYS),
        to.withZoneSameInstant(zoneId).truncatedTo(ChronoUnit.DAYS)
    ).toInt()

    /**
     * Return the time difference between the start and end times
     *
     * @param unit              The Time Unit in Milliseconds which to round the result
     * @param start             The start time in Milliseconds since Epoch
     * @param end               The end time in Milliseconds since Epoch
     * @param useAbsoluteValue  Whether the delta should be forced to a positive value
     *
     * @return The difference between the provided times, rounded up to whole time units,
     *         or 0 if the time unit is not supported
     */
    @JvmStatic
    @JvmOverloads
    fun epochTimeDifference(unit: Long, start: Long, end: Long = TimeKeeper.getLocalTimeSeconds() * 1000, useAbsoluteValue: Boolean = true): Long
    {
        // With useAbsoluteValue set to false the sign is kept. The rounding below is then a
        // ceiling toward positive infinity, so -1.5 units becomes -1.
        val delta = if (useAbsoluteValue) abs(end - start) else (end - start)

        // Only the listed unit lengths in milliseconds are accepted. Any other value is logged and
        // yields 0 rather than a partial result.
        return when (unit)
        {
            1L -> delta
            // second, minute, hour, day, week
            1_000L,
            60_000L,
            3_600_000L,
            86_400_000L,
            604_800_000L -> ceil(delta / unit.toDouble()).toLong()
            // month, year
            2_628_288_000L,
            31_536_000_000L -> ceil(delta / unit.toDouble()).toLong()
            else ->
            {
                Timber.e("Unsupported Time Unit: $unit")
                0
            }
        }
    }

    @JvmStatic
    fun is24hFormat(context: Context): Boolean = DateFormat.is24HourFormat(context)

    // Built from server time rather than the device clock, in the device's default zone. It is
    // recomputed on every read.
    val localDateTime: ZonedDateTime get() = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(TimeKeeper.getInstance().getServerTimeMillis()),
            ZoneId.systemDefault()
    )

    // The same server instant as localDateTime, but expressed in TimeKeeper.UTC_ZONE_ID.
    val UTCDateTime: ZonedDateTime get() = ZonedDateTime.from(
            Instant.ofEpochMilli(TimeKeeper.getInstance().getServerTimeMillis()).atZone(TimeKeeper.UTC_ZONE_ID)
    )

    // Returns the formatted zone name unchanged unless it starts with the resource prefix,
    // compared case-insensitively. Only in that case is it rewritten as a compact offset.
    fun minimizeTimeZone(datetime: ZonedDateTime, context: Context) : String {
        val fullTimeZone = datetime.format(DateTimeFormat.Fixed.TIME_ZONE.getNewFormat())
        val greenwichTimeZone = MNString.fromStringRes(R.string.time_zone_gmt_prefix).get(context)
        if(fullTimeZone.startsWith(greenwichTimeZone, true)) {
            // The offset is split as a magnitude, and the sign is chosen by template below.
            // Example: -330 min gives 5 h 30 min with the negative template.
            val utcOffsetInMinutes = datetime.offset.totalSeconds / 60
            val utcOffsetHours = abs(utcOffsetInMinutes) / 60
            val utcOffsetMinutes = abs(utcOffsetInMinutes) % 60

            // Separate templates for negative and positive offsets
            val signedOffsetRes = if(utcOffsetInMinutes < 0) R.string.time_zone_offset_negative else R.string.time_zone_offset_positive

            // Minutes are included only when non-zero, so a whole-hour offset shows the hour
            // alone. Example: +2:00 gives "2".
            val timeZoneOffset: Any = when(utcOffsetMinutes > 0) {
                true -> MNString.fromStringRes(R.string.time_zone_hours_minutes, utcOffsetHours, utcOffsetMinutes)
                false -> utcOffsetHours.toString()
            }

            return MNString.fromStringRes(R.string.time_zone_gmt_offset, MNString.fromStringRes(signedOffsetRes, timeZoneOffset)).get(context)
        } else {
            return fullTimeZone
        }
    }

    //region Relative Formatting

    /**
     * Format an ISO-8601 time as a relative string,
     * as in "3 days ago", "in 3 days"
     *
     * @param iso8601              The ISO-8601-formatted time string to format
     * @param format               The time format to display
     * @param endTime              The reference time to base the relativeness to
     * @param minimumAbsoluteDelta The smallest delta to summarize in a relative format (smaller deltas are raised to it)
     *
     * @return A relative-formatted time as string in the time zone of the current locale.
     */
    @JvmStatic
    @JvmOverloads
    fun formatRelative(
            iso8601: String,
            format: TimeFormat.Relative = TimeFormat.Relative.Short,
            endTime: Long = TimeKeeper.getLocalTimeSeconds() * 1000,
            minimumAbsoluteDelta: Long = 0,
            context: Context
    ): String
    {
        // Parsed with the boolean flag set to true; the result's time is epoch milliseconds, the
        // same unit as endTime.
        val startTime = TimeKeeper.parseISO8601(iso8601, true).time
        // Unit 1L returns the raw signed millisecond delta with no rounding, so its sign tells
        // past from future: positive means the time is before endTime.
        var delta = epochTimeDifference(1L, startTime, endTime, false)
        // A delta whose magnitude is below minimumAbsoluteDelta is raised to it and keeps its
        // sign. A delta of exactly 0 counts as non-negative, so it is raised to
        // +minimumAbsoluteDelta and reads as past. Example: delta -10_000 with a minimum of
        // 30_000 becomes -30_000.
        delta = if (abs(delta) < minimumAbsoluteDelta) (if (delta < 0) -1 * (minimumAbsoluteDelta) else minimumAbsoluteDelta) else delta

        val isPast = delta > 0

        // The brackets are checked in ascending order and each upper bound is exclusive. A delta
        // of exactly 45_000 ms falls into the next bracket, not this one.
        return if (Math.abs(delta) < 45 * 1_000L)
        {
            when (format)
            {
                TimeFormat.Relative.Short -> if (isPast) context.resolveString(R.string.time_relative_just_now) else context.resolveString(R.string.time_relative_in_moments_short)
                TimeFormat.Relative.Long -> if (isPast) context.resolveString(R.string.time_relative_just_now) else context.resolveString(R.string.time_relative_in_moments)
            }
        }
        else if (Math.abs(delta) < 90 * 1_000L)
        {
            when (format)
            {
                TimeFormat.Relative.Short -> if (isPast) context.resolveString(R.string.time_relative_minute_ago) else context.resolveString(R.string.time_relative_in_minute_short)
                TimeFormat.Relative.Long -> if (isPast) context.resolveString(R.string.time_relative_minute_ago) else context.resolveString(R.string.time_relative_in_minute)
            }
        }
        else if (Math.abs(delta) < 45 * 60_000L)
        {
            when (format)
            {
                // The count is recomputed with the default absolute value and rounded up to whole
                // units. Example: 150_001 ms gives ceil(2.5000167) = 3 minutes.
                TimeFormat.Relative.Short -> if (isPast) context.resolveString(R.string.time_relative_minutes_ago, epochTimeDifference(60_000L, startTime, endTime)) else context.resolveString(R.string.time_relative_in_minutes_short, epochTimeDifference(60_000L, startTime, endTime))
                TimeFormat.Relative.Long -> if (isPast) context.resolveString(R.string.time_relative_minutes_ago, epochTimeDifference(60_000L, startTime, endTime)) else context.resolveString(R.string.time_relative_in_minutes, epochTimeDifference(60_000L, startTime, endTime))
            }
        }
        else if (Math.abs(delta) < 90 * 60_000L)
        {
            when (format)
            {
                TimeFormat.Relative.Short -> if (isPast) context.resolveString(R.string.time_relative_hour_ago) else context.resolveString(R.string.time_relative_in_hour_short)
                TimeFormat.Relative.Long -> if (isPast) context.resolveString(R.string.time_relative_hour_ago) else context.resolveString(R.string.time_relative_in_hour)
            }
        }
        else if (Math.abs(delta) < 22 * 3_600_000L)
        {
            when (format)
            {
                // Hours also round up. Example: 5.2 h gives 6 hours, and up to 22 h this can show
                // 22.
                TimeFormat.Relative.Short -> if (isPast) context.resolveString(R.string.time_relative_hours_ago, epochTimeDifference(3_600_000L, startTime, endTime)) else context.resolveString(R.string.time_relative_in_hours_short, epochTimeDifference(3_600_000L, startTime, endTime))
                TimeFormat.Relative.Long -> if (isPast) context.resolveString(R.string.time_relative_hours_ago, epochTimeDifference(3_600_000L, startTime, endTime)) else context.resolveString(R.string.time_relative_in_hours, epochTimeDifference(3_600_000L, startTime, endTime))
            }
        }
        else if (Math.abs(delta) < 36 * 3_600_000L)
        {
            when (format)
            {
                TimeFormat.Relative.Short -> if (isPast) context.resolveString(R.string.time_relative_day_ago) else context.resolveString(R.string.time_relative_in_day_short)
                TimeFormat.Relative.Long -> if (isPast) context.resolveString(R.string.time_relative_day_ago) else context.resolveString(R.string.time_relative_in_day)
            }
        }
        else if (Math.abs(delta) < 6 * 86_400_000L)
        {
            when (format)
            {
                // Days round up. Example: 36 h gives 2 days, and a value just under 6 days shows
                // 6.
                TimeFormat.Relative.Short -> if (isPast) context.resolveString(R.string.time_relative_days_ago, epochTimeDifference(86_400_000L, startTime, endTime)) else context.resolveString(R.string.time_relative_in_days_short, epochTimeDifference(86_400_000L, startTime, endTime))
                TimeFormat.Relative.Long -> if (isPast) context.resolveString(R.string.time_relative_days_ago, epochTimeDifference(86_400_000L, startTime, endTime)) else context.resolveString(R.string.time_relative_in_days, epochTimeDifference(86_400_000L, startTime, endTime))
            }
        }
        else if (Math.abs(delta) < 8 * 86_400_000L)
        {
            when (format)
            {
                // In this bracket and all wider ones, past times show a date instead of a relative
                // phrase. Only future times keep relative wording.
                TimeFormat.Relative.Short -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_relative_in_week_short).get(context)
                TimeFormat.Relative.Long -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_relative_in_week).get(context)
            }
        }
        else if (Math.abs(delta) < 25 * 86_400_000L)
        {
            // Weeks round up. Example: 8 days gives 2 weeks, and 24 days gives ceil(3.43) = 4
            // weeks.
            val weeks = epochTimeDifference(604_800_000L, startTime, endTime)
            when (format)
            {
                TimeFormat.Relative.Short -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_relative_in_weeks_short, weeks).get(context)
                TimeFormat.Relative.Long -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_relative_in_weeks, weeks).get(context)
            }
        }
        else if (Math.abs(delta) < 60 * 86_400_000L)
        {
            when (format)
            {
                TimeFormat.Relative.Short -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_relative_in_month_short).get(context)
                TimeFormat.Relative.Long -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_relative_in_month).get(context)
            }
        }
        else if (Math.abs(delta) < 365 * 86_400_000L)
        {
            when (format)
            {
                // Past times at this range use ShortDate, which adds the year, instead of
                // TinyDate.
                TimeFormat.Relative.Short -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.ShortDate, context) else MNString.fromStringRes(R.string.time_relative_in_months_short, epochTimeDifference(2_628_288_000L, startTime, endTime)).get(context)
                TimeFormat.Relative.Long -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.ShortDate, context) else MNString.fromStringRes(R.string.time_relative_in_months, epochTimeDifference(2_628_288_000L, startTime, endTime)).get(context)
            }
        }
        else if (Math.abs(delta) >= 365 * 86_400_000L)
        {
            when (format)
            {
                TimeFormat.Relative.Short -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.ShortDate, context) else MNString.fromStringRes(R.string.time_relative_in_years_short, epochTimeDifference(31_536_000_000L, startTime, endTime)).get(context)
                // Both sides of this branch give the same result, so a far-future Long format
                // shows a date, not a year count.
                TimeFormat.Relative.Long -> if (isPast) formatStandard(iso8601, TimeFormat.Standard.ShortDate, context) else formatStandard(iso8601, TimeFormat.Standard.ShortDate, context)
            }
        }
        else
        {
            ""
        }
    }

    //endregion

    //region Smart Formatting

    /**
     * Smart format a string of ISO-8601 format to a smart human-friendly format.
     *
     * @param iso8601         The ISO-8601-formatted time string to format. It is parsed in the system default time zone.
     * @param format          The time format to display the string as.
     * @return A smart-formatted string representing the date.
     */
    @JvmStatic
    @JvmOverloads
    fun formatSmart(
            iso8601: String,
            format: TimeFormat.Smart = TimeFormat.Smart.MediumDate,
            context: Context
    ): String
    {
        // The string is parsed in the system default zone, so today, tomorrow and current-year
        // checks use the device's calendar.
        return formatSmart(iso8601.parseAsISO8601(ZoneId.systemDefault()), format, context)
    }

    /**
     * Smart format a [ZonedDateTime] to a smart human-friendly format.
     *
     * @param datetime     The [ZonedDateTime] to format.
     * @param format       The time format to display the string as.
     * @return A smart-formatted string representing the date.
     */
    @JvmStatic
    @JvmOverloads
    fun formatSmart(
            datetime: ZonedDateTime,
            format: TimeFormat.Smart = TimeFormat.Smart.MediumDate,
            context: Context
    ): String
    {
        return when (format)
        {
            TimeFormat.Smart.ShortDate -> when
            {
                // Today is checked before tomorrow and before the fallback date. Keep this order
                // so near dates get words instead of a formatted date.
                datetime.isToday -> MNString.fromStringRes(R.string.time_today).get(context)
                datetime.isTomorrow -> MNString.fromStringRes(R.string.time_tomorrow).get(context)
                else -> datetime.format(DateTimeFormat.Localizable.MONTH_DAY.getNewFormat(context))
            }
            TimeFormat.Smart.MediumDate -> when
            {
                datetime.isToday -> MNString.fromStringRes(R.string.time_today).get(context)
                datetime.isTomorrow -> MNString.fromStringRes(R.string.time_tomorrow).get(context)
                // Within the current year the year is left out. Other years use the format that
                // includes it.
                datetime.isCurrentYear -> datetime.format(DateTimeFormat.Localizable.WEEK_MONTH_DAY.getNewFormat(context))
                else -> datetime.format(DateTimeFormat.Localizable.WEEK_MONTH_DAY_YEAR.getNewFormat(context))
            }
            TimeFormat.Smart.LongDate -> when
            {
                datetime.isToday -> MNString.fromStringRes(
                        R.string.time_today_with_date,
                        MNString.fromStringRes(R.string.time_today),
                        datetime.format(DateTimeFormat.Localizable.LONG_MONTH_DAY.getNewFormat(context))
                ).get(context)
                datetime.isTomorrow -> MNString.fromStringRes(
                        R.string.time_today_with_date,
                        MNString.fromStringRes(R.string.time_tomorrow),
                        datetime.format(DateTimeFormat.Localizable.LONG_MONTH_DAY.getNewFormat(context))
                ).get(context)
                datetime.isCurrentYear -> datetime.format(DateTimeFormat.Localizable.WEEK_LONG_MONTH_DAY.getNewFormat(context))
                else -> datetime.format(DateTimeFormat.Localizable.WEEK_LONG_MONTH_DAY_YEAR.getNewFormat(context))
            }
        }
    }
    //endregion

    //region Standard Formatting

    /**
     * Format a string of ISO-8601 format to a standardized, human-friendly format.
     *
     * @param iso8601         The ISO-8601-formatted time string to format. It is parsed in the system default time zone.
     * @param format          The time format to display the string as.
     * @return A standard-formatted string representing the date.
     */
    @JvmStatic
    @JvmOverloads
    fun formatStandard(
        iso8601: String,
        format: TimeFormat.Standard = TimeFormat.Standard.MediumDate,
        context: Context
    ): String {
        return formatStandard(iso8601.parseAsISO8601(ZoneId.systemDefault()), format, context)
    }

    /**
     * Format a [ZonedDateTime] to a standardized, human-friendly format.
     *
     * @param datetime     The [ZonedDateTime] to format.
     * @param format       The time format to display the string as.
     * @return A standard-formatted string representing the date.
     */
    @JvmStatic
    @JvmOverloads
    fun formatStandard(
        datetime: ZonedDateTime,
        format: TimeFormat.Standard = TimeFormat.Standard.MediumDate,
        context: Context
    ): String {
        return when (format) {
            // The whole composed string is lowercased with Locale.ROOT, so the result does not
            // depend on the device locale's case rules.
            TimeFormat.Standard.Time -> MNString.fromStringRes(
                    R.string.time_with_am_pm,
                    datetime.format(DateTimeFormat.Fixed.TIME_12.getNewFormat()),
                    datetime.format(DateTimeFormat.Fixed.AM_PM.getNewFormat())
            ).get(context).lowercase(Locale.ROOT)

            // Only the AM/PM marker is lowercased here, so the zone text from minimizeTimeZone
            // keeps its case.
            TimeFormat.Standard.TimeWithTimeZone -> MNString.fromStringRes(
                    R.string.time_with_zone,
                    MNString.fromStringRes(
                            R.string.time_with_am_pm,
                            datetime.format(DateTimeFormat.Fixed.TIME_12.getNewFormat()),
                            datetime.format(DateTimeFormat.Fixed.AM_PM.getNewFormat()).lowercase(Locale.ROOT)
                    ),
                    minimizeTimeZone(datetime, context)
            ).get(context)

            TimeFormat.Standard.TinyDate -> datetime.format(DateTimeFormat.Localizable.MONTH_DAY.getNewFormat(context))
            TimeFormat.Standard.ShortDate -> datetime.format(DateTimeFormat.Localizable.MONTH_DAY_YEAR.getNewFormat(context))
            TimeFormat.Standard.MediumDate -> datetime.format(DateTimeFormat.Localizable.WEEK_MONTH_DAY_YEAR.getNewFormat(context))
            TimeFormat.Standard.LongDate -> datetime.format(DateTimeFormat.Localizable.WEEK_LONG_MONTH_DAY_YEAR.getNewFormat(context))
        }
    }
    //endregion

}
