/*
 * String keys for embedded link kinds, a default and a personal link.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class EmbeddedLinkType
{
    companion object
    {
        const val DEFAULT = "default"
        const val PERSONAL_LINK = "personal_link"
    }
}
