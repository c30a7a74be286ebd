/*
 * Wraps File.isDirectory and returns false for regular files and missing paths.
 */
package app.files

import java.io.File

object FileIsDirectoryFunction : ((File) -> Boolean?) {
    override fun invoke(file: File): Boolean = file.isDirectory
}
