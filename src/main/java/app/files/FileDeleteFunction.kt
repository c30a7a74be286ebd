/*
 * Deletes the given file through File.delete and returns true only if the deletion succeeded.
 */
package app.files

import java.io.File

object FileDeleteFunction : ((File) -> Boolean?) {
    override fun invoke(file: File): Boolean = file.delete()
}
