package com.syrino.android.app.analytics.legacy.constants

/**
 * # Legacy Analytics v1
 *
 * # Object Channel
 *
 * Legacy Analytics v1's Object Channel list.
 */
object LegacyObjectChannel {
    /**
     * The channel value "referral link" contains a space. Consumers compare it exactly, so do not
     * normalize it to snake_case.
     */
    const val LINK_CHANNEL = "link"
    const val REFERRAL_LINK_CHANNEL = "referral link"
}
