/*
 * Integer codes for discovery group kinds, with 0 for unknown, member 1, card 2.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class DiscoveryGroupType
{
    companion object
    {
        const val UNKNOWN = 0
        const val MEMBER = 1
        const val CARD = 2
    }
}
