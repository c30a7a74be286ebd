package com.syrino.android.extensions

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.annotation.ColorInt
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import java.net.URI
import java.net.URISyntaxException
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

fun String.Companion.empty(): String = ""

val String.Companion.empty: String
    get() = ""

fun String.toMNString(): MNString = MNString.fromString(this)

@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotBlankOrNull(): Boolean {
    contract { returns(true) implies (this@isNotBlankOrNull != null) }
    return !isNullOrBlank()
}

val CharSequence?.isNotBlankOrNull: Boolean
    @JvmName("isNotBlankOrNullProperty") get() = !isNullOrBlank()

@JvmName("isNotBlankOrNullOf")
fun isNotBlankOrNull(text: CharSequence?): Boolean = text.isNotBlankOrNull()

fun String?.orNullIfBlank(): String? = if (isNullOrBlank()) null else this

fun String?.getIfNotBlank(fallback: String): String = if (isNullOrBlank()) fallback else this

@JvmName("getIfNotBlankOf")
fun getIfNotBlank(value: String?, fallback: String): String = value.getIfNotBlank(fallback)

inline fun String.doIfNotBlank(action: (String) -> Unit) {
    if (isNotBlank()) action(this)
}

inline fun String?.doIfNotBlankOrNull(action: (String) -> Unit) {
    if (!isNullOrBlank()) action(this)
}

fun String.startsWithAny(vararg prefixes: String): Boolean = prefixes.any { startsWith(it) }

val String.isNumeric: Boolean
    get() = isNotEmpty() && all { it.isDigit() }

fun String.removeAllSpaces(): String = filterNot { it.isWhitespace() }

/**
 * Keeps the first [startCharCount] and last [endCharCount] characters with an ellipsis between,
 * e.g. "0x1234…cdef"; a string no longer than both together is returned whole.
 */
fun String.inTextEllipsis(startCharCount: Int, endCharCount: Int): String =
    if (length <= startCharCount + endCharCount) this
    else "${take(startCharCount)}\u2026${takeLast(endCharCount)}"

@JvmName("inTextEllipsisOf")
fun inTextEllipsis(text: String, startCharCount: Int, endCharCount: Int): String =
    text.inTextEllipsis(startCharCount, endCharCount)

/**
 * Drops the [charsAfterCursor] characters that follow the cursor, then the last word before it,
 * with the whitespace in front of that word.
 */
fun String.removeLastWord(charsAfterCursor: Int = 0): String {
    val beforeCursor = dropLast(charsAfterCursor.coerceIn(0, length))
    return beforeCursor.substring(0, beforeCursor.indexOfLast { it.isWhitespace() }.coerceAtLeast(0)).trimEnd()
}

@JvmName("removeLastWordOf")
fun removeLastWord(text: String, charsAfterCursor: Int): String = text.removeLastWord(charsAfterCursor)

/**
 * Joins the non-blank parts with ", ", e.g. an address line from its fields.
 */
fun joinNotBlankToCommaSeparatedString(vararg parts: String?): String =
    parts.filterNot { it.isNullOrBlank() }.joinToString(", ")

/**
 * Keeps the first four characters of a secret for logs and hides the rest.
 */
fun String?.redact(): String =
    if (isNullOrEmpty()) "" else "${take(4)}\u2026 (${length} chars)"

/**
 * "[Key: value, ...]" of the given fields in their order, for toString.
 */
fun String.Companion.toFancyString(fields: Map<String, Any?>): String =
    fields.entries.joinToString(", ", "[", "]") { "${it.key}: ${it.value}" }

/**
 * The receiver's class name followed by its fields, e.g. "VideoStatus [Source: ..., Playhead: 3]".
 */
fun Any.toFancyString(fields: Map<String, Any?>): String =
    "${javaClass.simpleName} ${String.toFancyString(fields)}"

/**
 * Parses "#RRGGBB" or "#AARRGGBB" (the "#" may be left out); an unparsable string gives [fallback].
 */
@ColorInt
fun String.parseAsHexColor(@ColorInt fallback: Int = PLACEHOLDER_COLOR()): Int =
    try {
        val hex = trim()
        Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
    } catch (e: IllegalArgumentException) {
        fallback
    }

fun String.toHttpUrlBuilder(): HttpUrl.Builder? = toHttpUrlOrNull()?.newBuilder()

/**
 * Appends each value of each key as a query parameter, after any the URL already has.
 */
fun String.addQueryParameters(parameters: Map<String, List<String>>): String {
    val builder = Uri.parse(this).buildUpon()
    parameters.forEach { (key, values) -> values.forEach { builder.appendQueryParameter(key, it) } }
    return builder.build().toString()
}

/**
 * Inserts [pathSegment] at the end of the path, keeping the query and fragment after it.
 */
@Throws(URISyntaxException::class)
fun String.appendPathBeforeQuery(pathSegment: String): String {
    val uri = URI(this)
    val path = uri.rawPath.orEmpty().trimEnd('/') + URI(null, null, "/" + pathSegment.trimStart('/'), null).rawPath
    return Uri.parse(this).buildUpon().encodedPath(path).build().toString()
}

/**
 * GIFs are the animated images; the query and fragment are ignored.
 */
fun String?.isAnimatedImage(): Boolean =
    this != null && substringBefore('?').substringBefore('#').endsWith(".gif", ignoreCase = true)

/**
 * The MIME type for the file extension at the end of this URL or path; [fallbackType] when the
 * extension is missing or unknown.
 */
fun String.getMimeType(fallbackType: String = "*/*"): String {
    val extension = MimeTypeMap.getFileExtensionFromUrl(this)
    if (extension.isNullOrBlank()) return fallbackType
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: fallbackType
}

//region Time

/**
 * Parses an ISO-8601 string the way TimeKeeper does (blank or unparsable gives the epoch) and
 * places it in [zoneId].
 */
@JvmOverloads
fun String.parseAsISO8601(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime =
    ZonedDateTime.ofInstant(TimeKeeper.parseISO8601(this, false).toInstant(), zoneId)

fun String.toRelativeLongTime(context: Context): String =
    TimeWizard.formatRelative(this, TimeFormat.Relative.Long, context = context)

fun String.toStandardTime(context: Context): String =
    TimeWizard.formatStandard(this, TimeFormat.Standard.Time, context)

fun String.toSmartDateShort(context: Context): String =
    TimeWizard.formatSmart(this, TimeFormat.Smart.ShortDate, context)

fun String.toSmartDateMedium(context: Context): String =
    TimeWizard.formatSmart(this, TimeFormat.Smart.MediumDate, context)

fun String.toMonthDayYearDate(): String = TimeKeeper.formatMonthDayYear(this)

//endregion
