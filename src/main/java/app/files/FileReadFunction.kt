package app.files

import java.io.File
import java.nio.charset.Charset

/**
 * Mode 0 reads the file as a list of lines, any other mode reads it as a single text.
 */
class FileReadFunction(private val mode: Int, private val charset: Charset) : ((File) -> Any?) {
    /**
     * Any mode other than 0, including negative values, falls through to a single text read.
     */
    override fun invoke(file: File): Any = when (mode) {
        0 -> file.readLines(charset)
        else -> file.readText(charset)
    }
}
