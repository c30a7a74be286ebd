/*
 * Turns one line of console text into a command name, flags, named fields and positional
 * arguments. parse runs the private Parser, a character state machine that splits the line into
 * parts tagged as block, short flag, long flag or field name. It then takes the first part as the
 * command and sorts the rest. Flags are stored without dashes, short ones split into single
 * characters, all in one list. The getters read those collections and fall back to a default on a
 * bad index, missing key or unparsable number.
 */
package com.syrino.android.features.debug.console

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DebugConsoleInput private constructor(val originalInput: String)
{
    /**
     * Each property is filled only by parse, once, after every part has been dispatched.
     */
    var command           = ""
        private set
    var flags: List<String>   = emptyList()
        private set
    var fields: Map<String, String> = emptyMap()
        private set
    var arguments: List<String> = emptyList()
        private set

    /**
     * Only the first character of short is used, so short must not be empty, and "vx" checks the
     * same as 'v'.
     */
    fun hasFlag(short : String, long : String = ""): Boolean = this.hasFlag(short[0], long)
    /**
     * Short and long flags share one list, so hasLongFlag("v") is also true for "-v". The default
     * empty long never matches, since the parser emits no empty parts.
     */
    fun hasFlag(short : Char, long : String = ""): Boolean = this.flags.contains("$short") || this.flags.contains(long)

    fun hasField(name : String): Boolean = this.fields.containsKey(name)
    fun hasLongFlag(long : String): Boolean = this.flags.contains(long)
    val hasArguments: Boolean get() = this.arguments.isNotEmpty()
    val hasFields: Boolean get() = this.fields.isNotEmpty()
    val hasFlags: Boolean get() = this.flags.isNotEmpty()

    val argumentsCount: Int get() = this.arguments.size
    val fieldsCount: Int get() = this.fields.size
    val flagsCount: Int get() = this.flags.size

    /**
     * Both operators return an empty string instead of failing: input["name"] is that field or "",
     * and input[0] is the first argument after the command or "".
     */
    operator fun get(key : String): String = this.getField(key)

    operator fun get(index : Int): String = this.getArgument(index)


    fun getArgument(index : Int, defaultValue : String = ""): String
    {
        return run()
        {
            if (index < 0 || index >= this.arguments.size) return@run defaultValue
            return@run this.arguments[index]
        }
    }

    /**
     * An out-of-range index and text that does not fit an Int both give defaultValue, so
     * "3000000000" and "12x" fall back, while getArgumentAsLong reads the first. A negative number
     * arrives only when quoted, as '-5', because an unquoted dash starts a flag.
     */
    fun getArgumentAsInteger(index : Int, defaultValue : Int): Int
    {
        return run()
        {
            if (index < 0 || index >= this.arguments.size) return@run defaultValue
            return@run this.arguments[index].toIntOrNull() ?: defaultValue
        }
    }

    fun getArgumentAsLong(index : Int, defaultValue : Long): Long
    {
        return run()
        {
            if (index < 0 || index >= this.arguments.size) return@run defaultValue
            return@run this.arguments[index].toLongOrNull() ?: defaultValue
        }
    }

    fun getField(name : String, defaultValue : String = ""): String
    {
        return fields[name] ?: defaultValue
    }

    fun getFieldAsInteger(name : String, defaultValue : Int): Int
    {
        return run()
        {
            return@run fields[name]?.toIntOrNull() ?: defaultValue
        }
    }

    fun getFieldAsLong(name : String, defaultValue : Long): Long
    {
        return run()
        {
            return@run fields[name]?.toLongOrNull() ?: defaultValue
        }
    }

    companion object
    {
        fun parse(input : String): DebugConsoleInput
        {
            var currentPart   = ""
            var processedCommand : DebugConsoleInput = DebugConsoleInput(input)

            val parts       = mutableListOf<String>()
            val fields     = mutableMapOf<String, String>()
            val arguments = mutableListOf<String>()

            val partType = Parser(input).parse()

            // A field name waits in currentPart until the next block becomes its value, so "--n=x"
            // and "--n= x" both give n = x, and a name with no later block is dropped. Every
            // branch hands back processedCommand unchanged.
            fun dispatchPart(type : Int, value : String)
            {
                processedCommand = when (type)
                {
                    Parser.PartType.BLOCK     ->
                    {
                        if (currentPart.isNotEmpty())
                        {
                            fields[currentPart] = value
                            currentPart = ""
                        }
                        else
                        {
                            arguments += value
                        }
                        processedCommand
                    }
                    Parser.PartType.FLAG      ->
                    {
                        // A short flag group splits into one flag per character: "-abc" gives a, b
                        // and c.
                        parts += value.toList().map { "$it" }
                        processedCommand
                    }
                    Parser.PartType.LONG_FLAG ->
                    {
                        parts += value
                        processedCommand
                    }
                    Parser.PartType.FIELD     ->
                    {
                        currentPart = value
                        processedCommand
                    }

                    else ->
                    {
                        return
                    }
                }
            }

            // Index 0 is always the command, even when it was tagged as a flag, so "-v" alone
            // yields command "v". Empty input leaves command empty.
            partType.forEachIndexed()
            { index, (value, type) ->
                if (index == 0)
                    processedCommand.command = value
                else
                    dispatchPart(type, value)
            }

            // distinct drops repeated flags, keeping first-seen order; a repeated field keeps its
            // last value, and arguments keep repeats in order.
            processedCommand.flags = parts.distinct()
            processedCommand.fields = fields
            processedCommand.arguments = arguments

            return processedCommand
        }
    }

    // Splits the raw input into parts, each tagged with its PartType
    private class Parser(private val input: String)
    {
        /**
         * buffer collects the current part, escaped records a pending backslash, doubleQuoted
         * tells which quote closes the current string, and longFlag marks a flag that began with
         * two dashes.
         */
        private val buffer = StringBuilder()
        private var state = ParserState.READ_BLOCK
        private var escaped = false
        private var doubleQuoted = false
        private var longFlag = false
        private val parts = ArrayList<Pair<String, Int>>()

        /**
         * Tracing set --mode=fast -vq 'a b' gives block set, field mode, block fast, flag vq and
         * block a b.
         */
        fun parse(): List<Pair<String, Int>>
        {
            parts.clear()

            // The trailing space flushes the last pending part
            for (character in "$input ")
            {
                when (state)
                {
                    ParserState.READ_BLOCK  -> when (character)
                    {
                        ' '  ->
                        {
                            if (escaped)
                            {
                                buffer.append(character)
                                escaped = false
                            }
                            else
                            {
                                // Runs of spaces add nothing, since addPart skips an empty buffer.
                                addPart(PartType.BLOCK)
                            }
                        }
                        '"'  ->
                        {
                            state = ParserState.READ_QUOTE
                            doubleQuoted = true
                            // Opening a quote flushes the text before it, so ab"cd" yields two
                            // blocks, ab and cd.
                            addPart(PartType.BLOCK)
                        }
                        '\'' ->
                        {
                            state = ParserState.READ_QUOTE
                            doubleQuoted = false
                            addPart(PartType.BLOCK)
                        }
                        '-'  ->
                        {
                            // A dash anywhere splits the word, so a-b gives block a and then flag
                            // b.
                            state = ParserState.READ_FLAG
                            longFlag = false
                            addPart(PartType.BLOCK)
                        }
                        '\\' ->
                        {
                            // Two backslashes give one literal backslash; a lone one sets escaped,
                            // so the next space read in this state stays inside the block.
                            if (escaped) buffer.append(character)
                            escaped = !escaped
                        }
                        else -> buffer.append(character)
                    }
                    ParserState.READ_FLAG   -> when (character)
                    {
                        ' '  ->
                        {
                            state = ParserState.READ_BLOCK
                            addPart(if (longFlag) PartType.LONG_FLAG else PartType.FLAG)
                        }
                        '-'  ->
                        {
                            // Only a dash before any flag text marks a long flag; later dashes are
                            // dropped, so --dry-run is read as dryrun.
                            if (buffer.isEmpty()) longFlag = true
                        }
                        '='  ->
                        {
                            // The text before = becomes a field name whether the flag had one dash
                            // or two.
                            state = ParserState.READ_OPTION
                            addPart(PartType.FIELD)
                        }
                        else -> buffer.append(character)
                    }
                    ParserState.READ_OPTION -> when (character)
                    {
                        ' '  ->
                        {
                            state = ParserState.READ_BLOCK
                            addPart(PartType.BLOCK)
                        }
                        '='  ->
                        {
                            // A second = turns the value read so far into another field name, so
                            // --a=b=c ends with field b = c and no field a.
                            state = ParserState.READ_BLOCK
                            addPart(PartType.FIELD)
                        }
                        else -> buffer.append(character)
                    }
                    ParserState.READ_QUOTE  -> when (character)
                    {
                        '"'  ->
                        {
                            // Only the quote kind that opened the string closes it; the other kind
                            // is kept as text.
                            if (doubleQuoted) closeQuote(character) else buffer.append(character)
                        }
                        '\'' ->
                        {
                            if (!doubleQuoted) closeQuote(character) else buffer.append(character)
                        }
                        '\\' ->
                        {
                            if (escaped) buffer.append(character)
                            escaped = !escaped
                        }
                        else ->
                        {
                            // Any other character clears escaped, so "\n" inside quotes gives just
                            // n.
                            buffer.append(character)
                            escaped = false
                        }
                    }
                }
            }

            // An unclosed quote leaves its text, with the added trailing space, in buffer, so it
            // never becomes a part.
            return parts
        }

        private fun closeQuote(character: Char)
        {
            // An escaped closing quote is kept as text and the string continues.
            if (escaped)
            {
                buffer.append(character)
                escaped = false
            }
            else
            {
                state = ParserState.READ_BLOCK
                addPart(PartType.BLOCK)
            }
        }

        private fun addPart(type: Int)
        {
            // Empty buffers are skipped, so "" or '' adds no argument.
            if (buffer.isNotEmpty()) parts += buffer.toString() to type
            buffer.clear()
        }

        /**
         * Source-only annotation classes act as namespaces for Int constants; part types travel as
         * these Ints in each Pair.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ParserState
        {
            companion object
            {
                const val READ_BLOCK  = 0
                const val READ_FLAG   = 1
                const val READ_OPTION = 2
                const val READ_QUOTE  = 3
            }
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class PartType
        {
            companion object
            {
                const val BLOCK      = 0
                const val FLAG       = 1
                const val LONG_FLAG  = 2
                const val FIELD      = 3
            }
        }

        @Retention(AnnotationRetention.SOURCE)
        annotation class Tokens
        {
            companion object
            {
                const val SPACE = " "
                const val DASH = "-"
                const val EQUAL = "="
                const val BACKSLASH = "\\"
                const val SINGLE_QUOTE = "'"
                const val DOUBLE_QUOTE = "\""
            }
        }
    }
}
