/*
 * Declares a source-retained StringDef annotation naming the rejection categories a request-access
 * response can carry; since retention is SOURCE, any other string from the server still parses
 * without complaint.
 */
package com.syrino.android.features.onboarding.models.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/** For [com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData] */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    RequestRejectionType.NONE,
    RequestRejectionType.INSUFFICIENT_RESPONSES,
    RequestRejectionType.VIOLATES_GUIDELINES,
    RequestRejectionType.OTHER
)
annotation class RequestRejectionType {
    companion object {
        const val NONE = ""
        const val INSUFFICIENT_RESPONSES = "insufficient_responses"
        const val VIOLATES_GUIDELINES = "violates_guidelines"
        const val OTHER = "other"
    }
}
