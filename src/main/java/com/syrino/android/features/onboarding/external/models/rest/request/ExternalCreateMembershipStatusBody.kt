package com.syrino.android.features.onboarding.external.models.rest.request

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to start a membership status for the chosen bundle and plan; the tokens are
 * null when no invite or bundle link brought the member here.
 */
class ExternalCreateMembershipStatusBody(
    @SerializedName("bundle_id") val bundleId: Long,
    @SerializedName("plan_id") val planId: Long,
    @SerializedName("switching_bundles") val switchingBundles: Boolean,
    @SerializedName("bundle_invite_token") val bundleInviteToken: String?,
    @SerializedName("bundle_token") val bundleToken: String?
)
