/*
 * A lambda-friendly producer of one file attribute whose single method may throw IOException.
 */
package attributes

import java.io.IOException
import java.nio.file.attribute.FileAttribute

/**
 * Supplies a file attribute, or fails with the I/O error that kept it from being had.
 */
fun interface FileAttributeSupplier
{
    @Throws(IOException::class)
    fun get(): FileAttribute<*>
}
