/*
 * Gson model of the onboarding flags, each false when the JSON omits it; UserOnboardingBody copies
 * them back out.
 */
package com.syrino.android.features.talrinor.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class UserOnboardingData : JsonData()
{
    @SerializedName("seen_autojoin_space_hint") @JvmField var isAutoJoinCoachmarkDismissed: Boolean = false
    @SerializedName("completed_welcome_checklist") @JvmField var isTalriNorComplete: Boolean = false
    @SerializedName("used_intercom") @JvmField var usedIntercom: Boolean = false

    /**
     * Never empty, since every field has a usable default.
     */
    override fun isEmpty() = false
}
