/*
 * Assembles the request body for a user access token from whichever credential the user supplied.
 * createFromCredentials copies each credential field from ExternalUserCredentials, passing strings
 * through orNullIfBlank and consent flags through trueOrNull, and sets whether an account may be
 * created. createFromMobileUserAccessToken sets only the mobile token on an otherwise default
 * body.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.extensions.trueOrNull
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class UserAccessTokenBody
{
    @JvmField @SerializedName("email") var email: String? = null
    @JvmField @SerializedName("facebook_token") var facebookToken: String? = null
    @JvmField @SerializedName("google_auth_code") var googleAuthCode: String? = null
    // Defaults to 0, which only a body built by createFromMobileUserAccessToken keeps, because
    // createFromCredentials always overwrites it.
    @JvmField @SerializedName("expires_in") var expiresIn: Long? = 0
    @JvmField @SerializedName("invite_token") var inviteToken: String? = null
    @JvmField @SerializedName("linkedin_token") var linkedInToken: String? = null
    @JvmField @SerializedName("mobile_user_access_token") var mobileUserAccessToken: String? = null
    @JvmField @SerializedName("referral_token") var referralToken: String? = null
    @JvmField @SerializedName("password") var password: String? = null
    @JvmField @SerializedName("privacy_for_hosts_accepted") var privacyHostAccepted: Boolean? = null
    @JvmField @SerializedName("privacy_for_members_accepted") var privacyMemberAccepted: Boolean? = null
    @JvmField @SerializedName("privacy_for_activity_emails_accepted") var privacyActivityEmailsAccepted: Boolean? = null
    @JvmField @SerializedName("privacy_for_commercial_emails_accepted") var privacyCommercialEmailsAccepted: Boolean? = null
    // Defaults to true, so a body is sent with dont_create set unless a caller clears it.
    @JvmField @SerializedName("dont_create") var dontCreate: Boolean = true
    // Read from the MarketingInfo singleton when each body is constructed, so it holds the UTM
    // list as it was at that moment.
    @JvmField @SerializedName("utms") var utms = MarketingInfo.getInstance().getUTMList()

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun createFromCredentials(user: ExternalUserCredentials, create: Boolean = false): UserAccessTokenBody
        {
            val body = UserAccessTokenBody()
            body.email = user.email.orNullIfBlank()
            body.password = user.password.orNullIfBlank()
            body.facebookToken = user.facebookToken.orNullIfBlank()
            body.linkedInToken = user.linkedInToken.orNullIfBlank()
            body.googleAuthCode = user.googleAuthCode.orNullIfBlank()
            // A value of -1 marks a missing LinkedIn expiry and becomes null; any other value,
            // including 0, is copied as it is.
            body.expiresIn = if (user.linkedInExpires == -1L) null else user.linkedInExpires
            body.inviteToken = user.inviteToken.orNullIfBlank()
            body.referralToken = user.referralToken.orNullIfBlank()
            body.mobileUserAccessToken = user.mobileUserAccessToken.orNullIfBlank()
            body.privacyHostAccepted = user.privacyHostTermsAccepted.trueOrNull()
            body.privacyMemberAccepted = user.privacyMemberTermsAccepted.trueOrNull()
            body.privacyActivityEmailsAccepted = user.privacyActivityEmailsAccepted.trueOrNull()
            body.privacyCommercialEmailsAccepted = user.privacyCommercialEmailsAccepted.trueOrNull()
            // Inverts the flag: with the default create=false, dontCreate stays true, while
            // passing create=true clears it.
            body.dontCreate = !create
            return body
        }

        @JvmStatic
        fun createFromMobileUserAccessToken(token: String?): UserAccessTokenBody
        {
            // Every field except the mobile token keeps its default, including expiresIn 0,
            // dontCreate true and the UTM list read at construction.
            return UserAccessTokenBody().apply {
                mobileUserAccessToken = token
            }
        }
    }
}
