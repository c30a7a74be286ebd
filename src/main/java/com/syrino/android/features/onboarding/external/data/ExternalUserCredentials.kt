/*
 * Holds the mutable state gathered during onboarding: email and password, external login tokens,
 * invite and referral tokens, the chosen bundle and plan, the wallet, the avatar and the consent
 * flags. Credential setters return this so calls can be chained. Most has* checks treat blank
 * strings as absent, and the clear* methods restore the declared defaults. clear() resets most
 * fields and hands bundle state to clearBundlePlanAndInviteToken, but it leaves selectedWallet and
 * invitedUserRole as they are.
 */
package com.syrino.android.features.onboarding.external.data

import android.graphics.Bitmap
import android.text.TextUtils
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.utils.StringUtil
import org.apache.commons.lang3.StringUtils

class ExternalUserCredentials {
    var email = ""
    var password = ""
    var passwordConfirmation = ""
    var mobileUserAccessToken = ""

    /**
     * The getter reports a whitespace-only stored name as "". The setter stores the result of
     * StringUtil.capFirstLetter rather than the raw input.
     */
    var firstName = ""
        get() {
            if (field.isNullOrBlank()) return ""
            return field
        }
        set(value) {
            field = StringUtil.capFirstLetter(value)
        }

    /**
     * Follows the same blank-to-empty and capitalising rules as firstName.
     */
    var lastName = ""
        get() {
            if (field.isNullOrBlank()) return ""
            return field
        }
        set(value) {
            field = StringUtil.capFirstLetter(value)
        }

    var facebookToken = ""
    var linkedInToken = ""
    /**
     * -1L means no expiry is known, and hasLinkedInCredential treats that value as no credential.
     */
    var linkedInExpires = -1L

    var googleAuthCode: String = ""
    /**
     * Stays null unless assigned, and a null role makes isInvitedUserHostOrModerator return false.
     */
    var invitedUserRole: UserRole? = null

    var inviteToken = ""
    var referralToken = ""
    /**
     * Set only together with bundle and plan, and reset to null by clearBundlePlanAndInviteToken.
     */
    var bundleInviteToken: String? = null

    var avatarBitmap: Bitmap? = null

    var bundle = BundleData()
    var plan = PlanData()

    /**
     * clear() does not touch this field; only clearSelectedWallet replaces it with a fresh Wallet.
     */
    var selectedWallet: Wallet = Wallet()

    var skipNetworkPayment = false

    var privacyHostTermsAccepted = false
    var privacyMemberTermsAccepted = false
    var privacyActivityEmailsAccepted = false
    var privacyCommercialEmailsAccepted = false

    /** True when a bundle was already selected and a plan with a different id is chosen. */
    var switchingBundles = false

    /**
     * firstName and lastName are assigned through their setters, so capFirstLetter also runs on
     * the empty string here.
     */
    fun clear() {
        email = ""
        password = ""
        passwordConfirmation = ""
        googleAuthCode = ""
        mobileUserAccessToken = ""
        facebookToken = ""
        linkedInToken = ""
        linkedInExpires = -1L
        firstName = ""
        lastName = ""
        inviteToken = ""
        referralToken = ""
        avatarBitmap = null
        clearBundlePlanAndInviteToken()

        skipNetworkPayment = false

        privacyHostTermsAccepted = false
        privacyMemberTermsAccepted = false
        privacyActivityEmailsAccepted = false
        privacyCommercialEmailsAccepted = false

        switchingBundles = false
    }

    fun getFullName(): String {
        // Joins the names with a space and trims both ends. For example, "Ann" with an empty
        // lastName gives "Ann " and then "Ann", and two empty names give "".
        return TextUtils.join(" ", arrayOf(firstName, lastName)).trim { it <= ' ' }
    }

    fun hasAvatarBitmap() = BitmapUtil.isSafeToUse(avatarBitmap)
    fun hasEmail() = !email.isNullOrBlank()
    fun hasEntryToken() = hasInviteToken() || hasReferralToken()
    fun hasExternalCredentials() = hasFacebookCredential() || hasLinkedInCredential() || hasGoogleCredential()
    fun hasFacebookCredential() = !facebookToken.isNullOrBlank()
    fun hasFirstName() = !firstName.isNullOrBlank()
    fun hasGoogleCredential() = !googleAuthCode.isNullOrBlank()
    fun hasInviteToken() = !inviteToken.isNullOrBlank()
    fun hasLastName() = !lastName.isNullOrBlank()
    /**
     * Needs both a non-blank token and an expiry other than -1L; a token alone returns false.
     */
    fun hasLinkedInCredential() = !linkedInToken.isNullOrBlank() && linkedInExpires != -1L
    fun hasMobileUserAccessToken() = !mobileUserAccessToken.isNullOrBlank()
    /**
     * Uses isNotEmpty rather than a blank check, so a whitespace-only password counts as present,
     * unlike the other fields.
     */
    fun hasPassword() = StringUtils.isNotEmpty(password)
    fun hasReferralToken() = !referralToken.isNullOrBlank()
    fun isBundleSelected() = bundle.isNotEmpty()
    fun isInvitedUserHostOrModerator() = invitedUserRole in listOf(UserRole.MODERATOR, UserRole.HOST)

    fun setFacebookCredential(token: String): ExternalUserCredentials {
        facebookToken = token
        return this
    }

    fun setGoogleCredential(authCode: String): ExternalUserCredentials {
        this.googleAuthCode = authCode
        return this
    }

    fun setInviteToken(token: String) = apply { inviteToken = token }
    fun setLinkedInCredential(token: String, expires: Long): ExternalUserCredentials {
        linkedInToken = token
        linkedInExpires = expires
        return this
    }

    fun setPassword(password: String, confirmPassword: String): ExternalUserCredentials {
        this.password = password
        this.passwordConfirmation = confirmPassword
        return this
    }

    fun setReferralToken(token: String) = apply { referralToken = token }
    fun setBundlePlanAndInviteToken(bundle: BundleData, plan: PlanData, bundleInviteToken: String? = null): ExternalUserCredentials {
        // Computed before the fields are overwritten so it compares the new plan with the previous
        // one. For example, with a bundle selected and plan id 5, choosing id 7 gives true and
        // choosing id 5 again gives false. With no bundle selected it is false whatever the id.
        switchingBundles = isBundleSelected() && plan.id != this.plan.id
        this.bundle = bundle
        this.plan = plan
        this.bundleInviteToken = bundleInviteToken
        return this
    }

    /**
     * Leaves switchingBundles unchanged.
     */
    fun clearBundlePlanAndInviteToken() {
        bundle = BundleData()
        plan = PlanData()
        bundleInviteToken = null
    }

    fun clearEmail(): ExternalUserCredentials {
        email = ""
        return this
    }

    /**
     * Clears only the Facebook, LinkedIn and Google values; mobileUserAccessToken is cleared
     * separately.
     */
    fun clearExternalCredentials(): ExternalUserCredentials {
        facebookToken = ""
        linkedInToken = ""
        linkedInExpires = -1L
        googleAuthCode = ""
        return this
    }

    fun clearPassword(): ExternalUserCredentials {
        password = ""
        passwordConfirmation = ""
        return this
    }

    fun clearMobileUserAccessToken(): ExternalUserCredentials {
        mobileUserAccessToken = ""
        return this
    }

    fun clearSelectedWallet() {
        selectedWallet = Wallet()
    }
}
