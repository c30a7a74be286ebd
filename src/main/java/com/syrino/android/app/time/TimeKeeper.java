/*
 * Parses and formats dates and estimates the server's clock on the device. The static helpers
 * parse ISO 8601 strings through two shared fixed formats, with a fallback format. Blank or
 * unparseable input becomes the epoch. The singleton keeps a server timestamp (serverTimeOffset)
 * and the elapsedRealtime value at which it was taken (systemBootMarker). Server time is then
 * offset plus the time elapsed since that marker, so setServerTime() or setServerTimeAsLocal()
 * should be paired with markSystemBootDelta() at the same moment. Day counts, deltas and text
 * durations are built on top of this.
 */
package com.syrino.android.app.time;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.presenters.utils.MathUtil;

import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

@Deprecated
public class TimeKeeper
{
    //region Static Properties
    public static final ZoneId UTC_ZONE_ID = ZoneId.of("UTC");
    public static TimeKeeper instance;
    //endregion

    //region Instance Properties
    public volatile long systemBootMarker;
    /**
     * Written and read from different threads; volatile makes each write visible to later reads
     * without locking.
     */
    public volatile long serverTimeOffset;
    //endregion

    //region Formatting
    public static String formatDate(DateTimeFormat.Fixed format, Date date)
    {
        return format.getFormat().format(date);
    }

    public static String formatDate(DateTimeFormat.Localizable format, Date date)
    {
        return format.getFormat(TechDebt.getContext()).format(date);
    }

    public static String formatISO8601(DateTimeFormat.Fixed format, String dateTime)
    {
        return format.getFormat().format(parseISO8601(dateTime, false));
    }

    public static String formatISO8601(DateTimeFormat.Localizable format, String dateTime)
    {
        return format.getFormat(TechDebt.getContext()).format(parseISO8601(dateTime, false));
    }

    public static String formatNow(DateTimeFormat.Fixed format)
    {
        return format.getFormat().format(new Date());
    }

    public static String formatNow(DateTimeFormat.Localizable format)
    {
        return format.getFormat(TechDebt.getContext()).format(new Date());
    }

    public static String formatMonthDayYear(String dateTime)
    {
        return formatDate(DateTimeFormat.Localizable.MONTH_DAY_YEAR, parseISO8601(dateTime, false));
    }
    //endregion

    //region Parsing
    public static Date parseISO8601(String dateTime, boolean compareWithFallback)
    {
        Date parsedDate;

        if (StringUtils.isBlank(dateTime))
        {
            Timber.v("parseISO8601 - Empty Date Time String");
            // Blank input maps to the epoch rather than null, so callers always get a Date.
            return new Date(0);
        }

        if (compareWithFallback)
        {
            // This path throws on input that is not an ISO instant and drops milliseconds:
            // "2020-01-01T00:00:00.750Z" becomes ...00.000.
            long timeInMillis = Instant.from(DateTimeFormatter.ISO_INSTANT.parse(dateTime))
                    .getEpochSecond() * 1_000L;

            return new Date(timeInMillis);
        }

        try
        {
            parsedDate = DateTimeFormat.Fixed.ISO_8601.getFormat().parse(dateTime);
            // Restores UTC on both shared formats after a parse, so later formatting and parsing
            // through them stays in UTC.
            setFormatsToUtc();
        }
        catch (ParseException ex)
        {
            try
            {
                Timber.d("Invalid ISO 8601 Format Detected. Attempting ISO 8601 Fallback Format...");
                parsedDate = DateTimeFormat.Fixed.ISO_8601_FALLBACK.getFormat().parse(dateTime);
                setFormatsToUtc();
            }
            catch (ParseException newEx)
            {
                Timber.w("ISO 8601 Fallback Parser Failed");
                // Logs the first parser's exception; when both parsers fail, the result is the
                // epoch.
                Timber.w(ex);

                parsedDate = new Date(0);
            }
        }

        return parsedDate;
    }
    //endregion

    //region Deltas
    public static int getCurrentYear()
    {
        //Returns 4 digit current year
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static long getDateDiff(String dateTimeLeft, String dateTimeRight, TimeUnit timeUnit)
    {
        Date dateLeft = parseISO8601(dateTimeLeft, false);
        Date dateRight = parseISO8601(dateTimeRight, false);
        return getDateDiff(dateLeft, dateRight, timeUnit);
    }

    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit)
    {
        return getDateDiff(date1.getTime(), date2.getTime(), timeUnit);
    }

    public static long getDateDiff(long timeInMillis1, long timeInMillis2, TimeUnit timeUnit)
    {
        // Absolute difference, so argument order does not matter; convert() truncates, so 90
        // minutes in HOURS gives 1.
        long diffInMs = Math.abs(timeInMillis2 - timeInMillis1);
        return timeUnit.convert(diffInMs, TimeUnit.MILLISECONDS);
    }

    public static String getDaysAsText(int numDays)
    {
        return getDaysAsText(numDays, false);
    }

    public static String getDaysAsText(int numDays, boolean shouldReturnAmount)
    {
        // Buckets: 1 day, 2 to 6 days, 7 to 13 is one week, 14 to 29 is floor(n/7) weeks, 30 to 59
        // is one month, else floor(n/30) months. With shouldReturnAmount the quantity argument is
        // 1 while the count is still passed as the format argument. Example: 20 days gives 2
        // weeks; 95 days gives 3 months.
        if (numDays <= 0)
        {
            return "";
        }
        else if (numDays == 1)
        {
            return TechDebt.resolvePluralString(R.plurals.duration_days, 1, 1);
        }
        else if (numDays < 7)
        {
            return TechDebt.resolvePluralString(R.plurals.duration_days, (shouldReturnAmount) ? 1 : numDays, numDays);
        }
        else if (numDays < 14)
        {
            return TechDebt.resolvePluralString(R.plurals.duration_weeks, 1, 1);
        }
        else if (numDays < 30)
        {
            int weeks = (int) Math.floor(numDays / 7.0);
            return TechDebt.resolvePluralString(R.plurals.duration_weeks, (shouldReturnAmount) ? 1 : weeks, weeks);
        }
        else if (numDays < 60)
        {
            return TechDebt.resolvePluralString(R.plurals.duration_months, 1, 1);
        }

        int months = (int) Math.floor(numDays / 30.0);
        return TechDebt.resolvePluralString(R.plurals.duration_months, (shouldReturnAmount) ? 1 : months, months);
    }

    public static int getDaysFromNow(String endDateTime)
    {
        // "Now" is the estimated server time, formatted and parsed again, so precision below the
        // format's resolution is lost.
        String nowDateTime = TimeKeeper.getInstance().getServerTimeISO8601();
        // convert() truncates toward zero: 36 hours ahead gives 1, and 36 hours ago gives -1.
        long days = TimeUnit.DAYS.convert(parseISO8601(endDateTime, false).getTime()
                - parseISO8601(nowDateTime, false).getTime(), TimeUnit.MILLISECONDS);

        //Clamp values
        long int_max = Integer.MAX_VALUE;
        long int_min = Integer.MIN_VALUE;
        // Clamped so the int cast cannot wrap for far-off dates.
        days = (long) MathUtil.clamp(days, int_min, int_max);
        return (int) days;
    }

    public static String getFutureDateFromToday(int numDays)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, numDays);
        Date date = calendar.getTime();

        return formatDate(DateTimeFormat.Localizable.MONTH_DAY_YEAR, date);
    }

    public static long getServerDeltaMillis(String serverDateTime)
    {
        long serverTimeMillis = getInstance().getServerTimeMillis();
        long eventTimeMillis = parseISO8601(serverDateTime, false).getTime();
        // Positive when the event lies before the estimated server time, negative when it lies
        // after.
        return serverTimeMillis - eventTimeMillis;
    }
    //endregion

    //region Time and Date Conversion
    public static int millisToSeconds(long msTime)
    {
        // Truncates toward zero; results beyond the int range wrap when cast.
        return (int) (msTime / 1000);
    }

    public static long secondsToMillis(int sTime)
    {
        // 1000L forces long arithmetic, so the product cannot overflow int.
        return sTime * 1000L;
    }
    //endregion

    //region Hard Time
    public static long getLocalTimeSeconds()
    {
        // Device wall clock, not adjusted to the server.
        return new Date().getTime() / 1000;
    }

    public long getSystemBootDelta()
    {
        // Returns the stored elapsedRealtime marker, not a difference.
        return this.systemBootMarker;
    }

    public void markSystemBootDelta()
    {
        this.systemBootMarker = SystemClock.elapsedRealtime();
    }
    //endregion

    //region Server
    public long getServerTimeMillis()
    {
        // Example: offset 1,000,000 ms, marker 5,000 and elapsedRealtime now 8,000 give 1,003,000.
        // elapsedRealtime keeps counting through sleep and ignores changes to the device clock.
        return this.serverTimeOffset + (SystemClock.elapsedRealtime() - this.systemBootMarker);
    }

    public long getServerTimeSeconds()
    {
        return getServerTimeMillis() / 1000;
    }

    public String getPreciseServerTimeISO8601()
    {
        return formatDate(DateTimeFormat.Fixed.ISO_8601_PRECISE, new Date(getServerTimeMillis()));
    }

    public String getServerTimeISO8601()
    {
        return formatDate(DateTimeFormat.Fixed.ISO_8601, new Date(getServerTimeMillis()));
    }

    public void setServerTime(String dateTime)
    {
        // An unparseable value stores the epoch as the server time.
        this.serverTimeOffset = parseISO8601(dateTime, false).getTime();
    }

    public void setServerTimeAsLocal()
    {
        // Uses the device clock as the base when no server time is known; the marker must still be
        // set.
        this.serverTimeOffset = System.currentTimeMillis();
    }
    //endregion Server

    //region Time and Date Conversion
    public static String getTimeOfDay(String dateTime, Context c)
    {
        if(TimeWizard.is24hFormat(c))
        {
            return formatISO8601(DateTimeFormat.Fixed.TIME_24, dateTime);
        }
        else
        {
            // The 12-hour form joins the time with the lowercased AM/PM marker with no space
            // between them.
            return formatISO8601(DateTimeFormat.Fixed.TIME_12, dateTime) + formatISO8601(DateTimeFormat.Fixed.AM_PM, dateTime).toLowerCase();
        }
    }
    //endregion

    //region Static Accessors
    public static boolean isAprilFirst()
    {
        final Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) == Calendar.APRIL && calendar.get(Calendar.DAY_OF_MONTH) == 1;
    }

    public static boolean isToday(String dateTime)
    {
        // Instant.parse needs a full ISO instant with a zone; other strings throw. The day itself
        // is checked in the device's time zone.
        final Date msTime =  new Date(Instant.parse(dateTime).toEpochMilli());
        return DateUtils.isToday(msTime.getTime());
    }

    public static TimeKeeper getInstance()
    {
        // Created lazily on first access, and the shared formats are set to UTC at that point.
        if (instance == null)
        {
            instance = new TimeKeeper();
            setFormatsToUtc();
        }

        return instance;
    }

    public static void setFormatsToUtc() {
        DateTimeFormat.Fixed.ISO_8601.getFormat().setTimeZone(TimeZone.getTimeZone(UTC_ZONE_ID));
        DateTimeFormat.Fixed.ISO_8601_FALLBACK.getFormat().setTimeZone(TimeZone.getTimeZone(UTC_ZONE_ID));
    }
    //endregion

    //region Utilities
    public static String getDeviceTimeZoneID()
    {
        return Calendar.getInstance().getTimeZone().getID();
    }
    //endregion
}
