/*
 * Holds four integer link-type codes, 0 to 3, in a source-retained annotation that declares no
 * IntDef value list.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class AboutLinkType
{
    companion object
    {
        const val INFO = 0
        const val MEMBER_COUNT = 1
        const val WEBSITE_URL = 2
        const val LOCATION = 3
    }
}
