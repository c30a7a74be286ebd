/*
 * Creates the directory and any missing parents, and returns false if it already exists.
 */
package app.files

import java.io.File

object FileMkdirsFunction : ((File) -> Boolean?) {
    override fun invoke(file: File): Boolean = file.mkdirs()
}
