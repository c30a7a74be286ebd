/*
 * Holds the single email setting key, notification_method, under a source-only annotation.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class EmailSettingType
{
    companion object
    {
        const val NOTIFICATION_METHOD = "notification_method"
    }
}
