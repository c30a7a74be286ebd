/*
 * Chainable helpers that add text with a newline on either side, or trim characters from the end.
 */
package com.syrino.android.extensions

@JvmOverloads
fun StringBuilder.appendWithNewLine(text: String, afterText: Boolean = true): StringBuilder {
    if (afterText) {
        append(text)
        append("\n")
    } else {
        append("\n")
        append(text)
    }
    return this
}

fun StringBuilder.deleteLast(charCount: Int = 1): StringBuilder {
    // A count at or above the length clears everything. For example, with length 5, deleteLast(3)
    // deletes indices 2 to 5.
    return if (charCount >= length) {
        delete(0, length)
    } else {
        delete(length - charCount, length - charCount + charCount)
    }
}
