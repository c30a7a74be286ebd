/*
 * Declares a source-retained StringDef annotation that limits request-access status strings to
 * five fixed server values; lint checks assignments against this set, but at runtime the values
 * are plain strings and nothing rejects others.
 */
package com.syrino.android.features.onboarding.models.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/** For [com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData] */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    RequestAccessStatus.NONE,
    RequestAccessStatus.PENDING,
    RequestAccessStatus.APPROVED,
    RequestAccessStatus.REJECTED,
    RequestAccessStatus.INVALID
)
annotation class RequestAccessStatus {
    companion object {
        const val NONE = ""
        const val PENDING = "pending"
        const val APPROVED = "approved"
        const val REJECTED = "rejected"
        const val INVALID = "invalid"
    }
}
