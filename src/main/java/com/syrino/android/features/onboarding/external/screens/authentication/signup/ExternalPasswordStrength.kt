/*
 * Declares the allowed password strength labels as a source-only StringDef annotation, so lint can
 * check String arguments, along with a helper that decides whether a label passes.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@StringDef(ExternalPasswordStrength.WEAK,
           ExternalPasswordStrength.GOOD,
           ExternalPasswordStrength.STRONG,
           ExternalPasswordStrength.INVALID)
@Retention(AnnotationRetention.SOURCE)
annotation class ExternalPasswordStrength
{
    companion object
    {
        const val WEAK = "weak"
        const val GOOD = "good"
        const val STRONG = "strong"
        const val INVALID = "invalid"

        // Only GOOD or STRONG returns true; WEAK, INVALID and any unlisted string return false.
        fun isSufficientStrength(status: String): Boolean
        {
            return status == GOOD
                    || status == STRONG
        }
    }
}
