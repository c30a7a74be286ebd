/*
 * Wraps File.canRead as a function object that reports whether the file is readable.
 */
package app.files

import java.io.File

object FileCanReadFunction : ((File) -> Boolean?) {
    override fun invoke(file: File): Boolean = file.canRead()
}
