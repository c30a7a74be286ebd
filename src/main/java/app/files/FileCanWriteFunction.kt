/*
 * Wraps File.canWrite as a function object that reports whether the file is writable.
 */
package app.files

import java.io.File

object FileCanWriteFunction : ((File) -> Boolean?) {
    override fun invoke(file: File): Boolean = file.canWrite()
}
