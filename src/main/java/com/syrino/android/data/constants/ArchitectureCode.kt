/*
 * Integer codes for CPU ABIs, with UNIVERSAL as 0, plus a helper that turns a code into its ABI
 * name.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * This is just a useful constant set for Architectures
 */

@Retention(AnnotationRetention.SOURCE)
@IntDef(
        ArchitectureCode.UNIVERSAL,
        ArchitectureCode.ARM64_V8A,
        ArchitectureCode.ARMEABI_V7A,
        ArchitectureCode.X86,
        ArchitectureCode.X86_64
)
annotation class ArchitectureCode
{
    companion object
    {
        const val UNIVERSAL = 0
        const val ARM64_V8A = 1
        const val ARMEABI_V7A = 2
        const val X86 = 3
        const val X86_64 = 4

        // Returns the standard Android ABI name for codes 1 to 4; UNIVERSAL and every unknown
        // value fall to the else branch, so both 0 and 7 give Universal.
        fun getDisplayString(@ArchitectureCode code: Int): String
        {
            return when (code)
            {
                1 -> "arm64-v8a"
                2 -> "armeabi-v7a"
                3 -> "x86"
                4 -> "x86_64"
                else -> "Universal"
            }
        }
    }
}
