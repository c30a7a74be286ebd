/*
 * Collects user account fields into a request body whose properties Gson writes under snake_case
 * JSON keys, all starting as null. The companion's create fills one body from optional external
 * credentials and network registration: credentials supply names, avatar, email, password, social
 * tokens, LinkedIn expiry, privacy flags and the UTM list, while the network supplies the
 * community title and creator categories. A null argument leaves its fields null, so two nulls
 * yield a body with every field null.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.extensions.trueOrNull
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

class UserBody
{
    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("facebook_token")
    var fbToken: String? = null

    @SerializedName("linkedin_token")
    var linkedInToken: String? = null

    @SerializedName("google_auth_code")
    var googleAuthCode: String? = null

    @SerializedName("invite_token")
    var inviteToken: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("password_confirmation")
    var passwordConfirmation: String? = null

    @SerializedName("avatar")
    var avatar: AssetBody? = null

    // Sent under the JSON key title, though the property holds the network's community name.
    @SerializedName("title")
    var communityTitle: String? = null

    @SerializedName("utms")
    var utms: List<TrackingModuleBody>? = null

    // Filled only from the credentials' LinkedIn expiry, and left null when that expiry is -1.
    @SerializedName("expires_in")
    var expiresIn: Long? = null

    @SerializedName("privacy_for_hosts_accepted")
    var privacyHostAccepted: Boolean? = null

    @SerializedName("privacy_for_members_accepted")
    var privacyMemberAccepted: Boolean? = null

    @SerializedName("privacy_for_activity_emails_accepted")
    var privacyActivityEmailsAccepted: Boolean? = null

    @SerializedName("privacy_for_commercial_emails_accepted")
    var privacyCommercialEmailsAccepted: Boolean? = null

    @SerializedName("creator_category_ids")
    var creatorCategoryIds: List<String>? = null

    @SerializedName("custom_creator_category")
    var customCreatorCategory: String? = null



    companion object
    {
        @JvmStatic
        fun create(
            user: ExternalUserCredentials?,
            network: ExternalNetworkRegistration?,
        ): UserBody {
            // Inside each apply block, it is the new body while unqualified names resolve to the
            // credentials or network object, so a line such as it.firstName = firstName copies
            // across.
            return UserBody().also {
                user?.apply {
                    // Names and email are copied only when their has-check returns true; otherwise
                    // they are set to null.
                    it.firstName = if (hasFirstName()) firstName else null
                    it.lastName = if (hasLastName()) lastName else null

                    // Without a bitmap the avatar stays null; with one it is wrapped in an
                    // AssetBody named avatar.jpg.
                    if (hasAvatarBitmap())
                        it.avatar = AssetBody(AVATAR_FILE_NAME, avatarBitmap)

                    it.email = if (hasEmail()) email else null
                    it.password = password.orNullIfBlank()
                    it.passwordConfirmation = passwordConfirmation.orNullIfBlank()
                    it.fbToken = facebookToken.orNullIfBlank()
                    it.linkedInToken = linkedInToken.orNullIfBlank()
                    it.googleAuthCode = googleAuthCode.orNullIfBlank()
                    it.inviteToken = inviteToken.orNullIfBlank()
                    // -1 marks a missing LinkedIn expiry
                    it.expiresIn = linkedInExpires.takeIf { expires -> expires != -1L }
                    it.privacyHostAccepted = privacyHostTermsAccepted.trueOrNull()
                    it.privacyMemberAccepted = privacyMemberTermsAccepted.trueOrNull()
                    it.privacyActivityEmailsAccepted = privacyActivityEmailsAccepted.trueOrNull()
                    it.privacyCommercialEmailsAccepted = privacyCommercialEmailsAccepted.trueOrNull()
                    // UTM entries come from the MarketingInfo singleton and are attached only when
                    // credentials are given.
                    it.utms = MarketingInfo.getInstance().getUTMList()
                }
                // Network fields are set after credential fields but touch different properties,
                // so the block order does not change the result.
                network?.apply {
                    it.communityTitle = name
                    it.creatorCategoryIds = creatorCategoryIds
                    it.customCreatorCategory = customCreatorCategory
                }
            }
        }
        private const val AVATAR_FILE_NAME = "avatar.jpg"
    }
}
