/*
 * Names the client kind strings, mobile and web, under a source-only annotation.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class ClientType
{
    companion object
    {
        const val MOBILE = "mobile"
        const val WEB = "web"
        const val UNKNOWN = ""
    }
}
