/*
 * Integer error codes for app configuration, checked by IntDef. The values are not contiguous: 0
 * to 2 cover the generic and connection cases, 10 the upgrade case, 100 and 101 an empty
 * configuration or one missing its network, and 200 authentication. Declaration order does not
 * follow numeric order.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AppConfigError.NONE,
    AppConfigError.GENERAL_FAILURE,
    AppConfigError.CONNECTION_FAILURE,
    AppConfigError.AUTHENTICATION_FAILURE,
    AppConfigError.UPGRADE_REQUIRED,
    AppConfigError.CONFIG_EMPTY,
    AppConfigError.CONFIG_MISSING_NETWORK
)
annotation class AppConfigError
{
    companion object
    {
        const val NONE                      = 0
        const val GENERAL_FAILURE           = 1
        const val CONNECTION_FAILURE        = 2

        const val AUTHENTICATION_FAILURE    = 200
        const val UPGRADE_REQUIRED          = 10
        const val CONFIG_EMPTY              = 100
        const val CONFIG_MISSING_NETWORK    = 101
    }
}
