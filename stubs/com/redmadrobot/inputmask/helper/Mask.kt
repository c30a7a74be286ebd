/*
 * Stand-in for redmadrobot's input-mask-android (com.redmadrobot:input-mask-android), which the
 * registry does not serve. Only the members the app calls.
 */
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

/**
 * Formats text by a mask such as "+1 ([000]) [000]-[0000]". Inside square brackets each character
 * is one slot: 0 a required digit, 9 an optional digit, A a required letter, a an optional letter,
 * _ a required letter or digit, - an optional letter or digit. Characters outside brackets are
 * literals put into the formatted text; literals in curly brackets also go into the extracted
 * value. Input that fits no slot is dropped.
 */
class Mask(format: String) {

    data class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        /** How many input characters found a place in the mask. */
        val affinity: Int,
        /** Whether every required slot is filled. */
        val complete: Boolean
    )

    private sealed class Token {
        class Slot(val accepts: (Char) -> Boolean, val required: Boolean) : Token()
        class Literal(val char: Char, val extracted: Boolean) : Token()
    }

    private val tokens: List<Token> = parse(format)

    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val input = text.string
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var inputIndex = 0
        var affinity = 0
        var filledRequired = 0

        for (token in tokens) {
            if (token is Token.Literal) {
                // A literal is written only while input remains, or to finish the text when
                // autocomplete is on; a typed literal is taken as the literal itself.
                if (inputIndex >= input.length && !autocomplete) break
                formatted.append(token.char)
                if (token.extracted) extracted.append(token.char)
                if (inputIndex < input.length && input[inputIndex] == token.char) {
                    inputIndex++
                    affinity++
                }
                continue
            }

            val slot = token as Token.Slot
            // Characters that fit no required slot are dropped until one fits; an optional slot
            // that does not fit is left empty.
            if (slot.required) {
                while (inputIndex < input.length && !slot.accepts(input[inputIndex])) inputIndex++
            }
            if (inputIndex < input.length && slot.accepts(input[inputIndex])) {
                formatted.append(input[inputIndex])
                extracted.append(input[inputIndex])
                inputIndex++
                affinity++
                if (slot.required) filledRequired++
            } else if (inputIndex >= input.length) {
                break
            }
        }

        val complete = filledRequired == tokens.count { it is Token.Slot && it.required }
        // The caret always lands at the end of the formatted text, where the library keeps it at
        // the input caret's place.
        return Result(CaretString(formatted.toString(), formatted.length), extracted.toString(), affinity, complete)
    }

    private fun parse(format: String): List<Token> {
        val result = ArrayList<Token>()
        var inSlots = false
        var inExtracted = false
        for (c in format) {
            when {
                c == '[' && !inExtracted -> inSlots = true
                c == ']' && inSlots -> inSlots = false
                c == '{' && !inSlots -> inExtracted = true
                c == '}' && inExtracted -> inExtracted = false
                inSlots -> result.add(slotFor(c))
                else -> result.add(Token.Literal(c, inExtracted))
            }
        }
        return result
    }

    private fun slotFor(c: Char): Token = when (c) {
        '0' -> Token.Slot(Char::isDigit, true)
        '9' -> Token.Slot(Char::isDigit, false)
        'A' -> Token.Slot(Char::isLetter, true)
        'a' -> Token.Slot(Char::isLetter, false)
        '_' -> Token.Slot(Char::isLetterOrDigit, true)
        '-' -> Token.Slot(Char::isLetterOrDigit, false)
        else -> Token.Literal(c, true)
    }
}
