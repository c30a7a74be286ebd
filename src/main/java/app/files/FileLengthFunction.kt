/*
 * Returns the file's size in bytes, or 0 when the file does not exist.
 */
package app.files

import java.io.File

object FileLengthFunction : ((File) -> Long?) {
    override fun invoke(file: File): Long = file.length()
}
