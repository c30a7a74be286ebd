package app.norlavo.mapper

import java.util.function.IntConsumer

/** Keeps whitespace code points and masks every other one with 'x'. */
class CodePointSanitizer(val builder: StringBuilder) : IntConsumer {
    override fun accept(codePoint: Int) {
        if (Character.isWhitespace(codePoint)) {
            try {
                builder.append(Character.toChars(codePoint))
            } catch (e: IllegalArgumentException) {
                // An invalid code point is masked with 'x' instead of ending the pass.
                builder.append('x')
            }
        } else {
            builder.append('x')
        }
    }
}
