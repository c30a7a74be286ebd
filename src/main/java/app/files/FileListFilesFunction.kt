/*
 * Lists a directory's entries, or returns null when the file is not a directory or an I/O error
 * occurs.
 */
package app.files

import java.io.File

object FileListFilesFunction : (File) -> Array<File>? {
    override fun invoke(file: File): Array<File>? = file.listFiles()
}
