package app.util

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Adds [exception] to the suppressed exceptions, unless it is this throwable itself.
 */
fun Throwable.addSuppressed(exception: Throwable) {
    // Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses itself,
    // so that case is skipped.
    if (this !== exception) {
        addSuppressed(exception)
    }
}

fun Throwable.getStackTrace(): Array<StackTraceElement> {
    return stackTrace
}

fun Throwable.getSuppressedExceptions(): List<Throwable> {
    // Returns a new list, so suppressions added later do not show in it.
    return suppressed.toList()
}

/**
 * Returns the printed stack trace of this throwable as a string.
 */
fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    // Flush so everything printed reaches sw before it is read.
    pw.flush()
    return sw.toString()
}
