/*
 * Wraps File.exists as a function object that reports whether the path exists.
 */
package app.files

import java.io.File

object FileExistsFunction : ((File) -> Boolean?) {
    override fun invoke(file: File): Boolean = file.exists()
}
