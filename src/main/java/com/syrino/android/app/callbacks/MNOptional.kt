/*
 * Wraps a value that may be null in a serializable data class, and its helpers run a block only
 * when that value is present, or only when it is absent.
 */
package com.syrino.android.app.callbacks

import java.io.Serializable

data class MNOptional<T>(
    val value: T? = null
) : Serializable
{
    val isPresent get() = value != null

    fun whenPresent(block: (T) -> Unit)
    {
        // The smart cast on the val lets block receive a non-null T.
        if (value != null) block(value)
    }

    fun whenAbsent(block: () -> Unit)
    {
        if (value == null) block()
    }

    override fun toString() = "MNOptional { $value }"

    companion object
    {
        /** An optional holding [value]; a null value gives an empty one. */
        @JvmStatic
        fun <T> of(value: T?): MNOptional<T> = MNOptional(value)

        @JvmStatic
        fun <T> empty(): MNOptional<T> = MNOptional(null)
    }
}
