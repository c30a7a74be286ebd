package com.syrino.android.features.onboarding.external.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.user.InviteRequestUpdateData

/**
 * Membership state for external onboarding, filled from JSON by Gson; the flags can only be
 * changed by deserialization, not by callers.
 */
class ExternalMembershipStatusData: JsonData()
{
    /**
     * A missing key leaves false, because the no-argument constructor runs these initializers
     * before Gson fills the fields.
     */
    @SerializedName("approval_gate_required") var approvalGateRequired = false
        private set
    @SerializedName("profile_questions_answered") var profileQuestionsAnswered = false
        private set
    @SerializedName("profile_questions_gate_required") var profileQuestionsGateRequired = false
        private set
    /**
     * Defaults to -1 when the response has no plan id.
     */
    @SerializedName("plan_id") val planId: Long = -1
    /**
     * An absent bundle key leaves an empty bundle, which makes isEmpty() true.
     */
    @SerializedName("bundle") val bundle = BundleThinData()
    @SerializedName("invite_request") val inviteRequest = InviteRequestUpdateData()

    // Emptiness is decided by the bundle alone.
    override fun isEmpty(): Boolean
    {
        return bundle.isEmpty()
    }
}
