package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

/**
 * Represents what kind of error occurred with a deep link
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DeepLinkError
{
    // Codes are spaced apart so new ones can sit between existing groups.
    companion object
    {
        // Zero means no error, so any check for success should compare against NONE.
        const val NONE = 0
        const val DEFERRED = 1

        const val BUSY = 10
        const val APP_ERROR = 20
        const val UNRESOLVED = 100
        const val NOTHING_DEFERRED = 110

        const val ENDPOINT_FAILED = 999
    }
}
