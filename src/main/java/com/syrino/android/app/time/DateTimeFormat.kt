package com.syrino.android.app.time

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The date and time formats of the app. [Fixed] formats have one pattern for every locale (for
 * the server's timestamps and single fields); [Localizable] ones are built from a skeleton in the
 * order and spelling of the user's locale.
 */
object DateTimeFormat
{
    // Keyed by entry and locale, so patterns for several locales can be held at once.
    private val localizedPatterns = ConcurrentHashMap<Pair<Localizable, Locale>, String>()

    /** Forgets the localized patterns, so they are built again for a new locale. */
    @JvmStatic
    fun resetLookup()
    {
        localizedPatterns.clear()
    }

    enum class Fixed(val pattern: String)
    {
        /**
         * XXX prints the offset as +01:00, or Z for zero; this form has no fraction of seconds.
         */
        ISO_8601("yyyy-MM-dd'T'HH:mm:ssXXX"),
        ISO_8601_FALLBACK("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"),
        ISO_8601_PRECISE("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"),
        TIME_12("h:mm"),
        TIME_24("HH:mm"),
        AM_PM("a"),
        TIME_ZONE("zzzz"),
        DAY_OF_MONTH("d"),
        DAY_OF_WEEK_SHORT("EEE"),
        MONTH_SHORT("MMM");

        /**
         * Built once, with the default locale at first use; later changes to the default locale do
         * not reach it. SimpleDateFormat keeps state, so threads must not use this shared instance
         * at the same time.
         */
        private val sharedFormat: SimpleDateFormat by lazy { SimpleDateFormat(pattern, Locale.getDefault()) }

        /** One shared format per entry, so a time zone set on it stays for later calls. */
        fun getFormat(): SimpleDateFormat = sharedFormat

        /**
         * Each read builds a new formatter in the current default locale. DateTimeFormatter is
         * immutable, so it can be shared freely.
         */
        @get:JvmName("newFormatter")
        val newFormat: DateTimeFormatter
            get() = DateTimeFormatter.ofPattern(pattern, Locale.getDefault())

        /** A new java.time formatter for the pattern, in the default locale. */
        fun getNewFormat(): DateTimeFormatter = newFormat
    }

    enum class Localizable(val skeleton: String)
    {
        MONTH_DAY("MMMd"),
        MONTH_DAY_YEAR("yMMMd"),
        LONG_MONTH_DAY("MMMMd"),
        WEEK_MONTH_DAY("EEEMMMd"),
        WEEK_MONTH_DAY_YEAR("EEEyMMMd"),
        WEEK_LONG_MONTH_DAY("EEEEMMMMd"),
        WEEK_LONG_MONTH_DAY_YEAR("EEEEyMMMMd");

        /** The skeleton's pattern for the context's locale, looked up once per locale. */
        fun getPattern(context: Context): String
        {
            // The first configured locale is used, with the default locale as a fallback.
            val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
            // Two threads racing here may both compute the pattern, but both get the same value.
            return localizedPatterns.getOrPut(this to locale) { DateFormat.getBestDateTimePattern(locale, skeleton) }
        }

        /**
         * A new instance on every call, so unlike Fixed, a time zone set on it is not shared.
         */
        fun getFormat(context: Context): SimpleDateFormat =
            SimpleDateFormat(getPattern(context), context.resources.configuration.locales[0] ?: Locale.getDefault())

        fun getNewFormat(context: Context): DateTimeFormatter =
            DateTimeFormatter.ofPattern(getPattern(context), context.resources.configuration.locales[0] ?: Locale.getDefault())
    }
}
