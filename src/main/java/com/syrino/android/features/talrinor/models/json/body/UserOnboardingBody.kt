/*
 * Builds the Gson request body for the three onboarding flags by copying them from a
 * UserOnboardingData; the JSON keys come from the annotations, not the property names.
 */
package com.syrino.android.features.talrinor.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.talrinor.models.json.data.UserOnboardingData

class UserOnboardingBody
{
    // Nullable flags that Gson omits by default when null, but create fills each one from the
    // data's non-null values.
    @SerializedName("completed_welcome_checklist") private var completedTalriNor: Boolean? = null
    @SerializedName("seen_autojoin_space_hint") private var seenAutojoinSpaceHint: Boolean? = null
    @SerializedName("used_intercom") private var usedIntercom: Boolean? = null

    companion object {
        @JvmStatic
        fun create(data: UserOnboardingData): UserOnboardingBody {
            val body = UserOnboardingBody()

            body.completedTalriNor = data.isTalriNorComplete
            body.seenAutojoinSpaceHint = data.isAutoJoinCoachmarkDismissed
            body.usedIntercom = data.usedIntercom

            return body
        }
    }
}
