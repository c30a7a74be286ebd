package com.syrino.android.features.onboarding.external.models

import androidx.annotation.StringRes

import app.actions.CallbackConsumer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.models.constants.SocialSignInType
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import kotlin.jvm.JvmField
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * Process-wide state of the external (sign in / sign up) onboarding; only one flow is held at a
 * time, and clear() resets it for the next one.
 */
object ExternalOnboarding
{
    // The instances are never replaced; clear() empties them, so references held elsewhere stay
    // valid across flows.
    @JvmField
    val navigator = ExternalOnboardingNavigator()
    @JvmField
    val userCredentials = ExternalUserCredentials()
    @JvmField
    val requestAccess = ExternalRequestAccess()
    // Private; reached only through getNetworkRegistration.
    private val networkRegistration = ExternalNetworkRegistration()

    // Tag 20 answers a host approval with the completion strategy.
    val onInviteRequestAccepted: MNConsumer<in InviteRequestUpdateData>? = CallbackConsumer(20)

    // Held while the strict privacy popup is shown; the popup runs one of them when it closes.
    var onStrictPrivacyAccepted: MNAction? = null
    var onStrictPrivacyDeclined: MNAction? = null

    // Static accessors for Java callers.
    @JvmStatic
    fun getNavigator(): ExternalOnboardingNavigator = navigator

    @JvmStatic
    fun getUserCredentials(): ExternalUserCredentials = userCredentials

    fun getNetworkRegistration(): ExternalNetworkRegistration = networkRegistration

    // Active while the container fragment is shown or a strategy is still on the navigator stack.
    @get:JvmName("isActiveState")
    val isActive: Boolean
        get() = FragmentNavigator.isShowingFragment(ExternalOnboardingContainerFragment::class.java) || navigator.hasStrategy

    // The property's getter is renamed to isActiveState on the JVM because its default name
    // isActive() would clash with this function.
    @JvmStatic
    fun isActive(): Boolean = isActive

    @JvmStatic
    fun clear()
    {
        Timber.d("Cleaning Up Onboarding Data...")
        // With the stack empty, isActive becomes false unless the container fragment is still
        // shown.
        navigator.clearStrategyStack()
        userCredentials.clear()
        requestAccess.clear()
        networkRegistration.clear()
        // Pending privacy actions are dropped, so a popup closing after this finds no action to
        // run.
        onStrictPrivacyAccepted = null
        onStrictPrivacyDeclined = null
    }

    // Deep links wait while the strategy on display asks for it.
    @JvmStatic
    fun shouldDeferDeepLink(context: DeepLinkContext): Boolean
    {
        // Outside a flow nothing is deferred and currentStrategy is not read.
        return isActive && navigator.currentStrategy.shouldDeferDeepLink(context)
    }

    /**
     * Without strict privacy the accepted action runs at once; otherwise the strict privacy popup
     * asks first and runs one of the two actions.
     */
    fun checkStrictPrivacy(onAccepted: MNAction, onDeclined: MNAction)
    {
        // Without strict privacy no popup is shown and onDeclined is never run.
        if (!AppConfig.hasStrictPrivacy)
        {
            onAccepted.run()
            return
        }

        // Stored before the popup opens; a second call before it closes overwrites the first pair.
        onStrictPrivacyAccepted = onAccepted
        onStrictPrivacyDeclined = onDeclined
        FragmentNavigator.showFragment(StrictPrivacyPopup.create(StrictPrivacyPopup.Type.ONBOARDING))
    }

    // Shows the title and message, then begins the strategy once the dialog is confirmed.
    fun beginStrategyWithMessages(strategy: ExternalOnboardingStrategy, @StringRes title: Int, @StringRes message: Int)
    {
        // Only the OK action begins the strategy.
        SmallDialogBuilder()
            .withTitle(title)
            .withSubtitle(message)
            .withGutter(ActionWithTitle(R.string.ok) { navigator.beginStrategy(strategy) })
            .show()
    }

    // Runs the social sign-in of the given type as a bypass and comes back to the screen on display.
    fun validateForSocialAuthentication(type: SocialSignInType)
    {
        // Exhaustive over the enum, so a new sign-in type does not compile until it gets a
        // strategy.
        val strategy = when (type)
        {
            SocialSignInType.GOOGLE -> ExternalOnboardingStrategy.GOOGLE_AUTH
            SocialSignInType.FACEBOOK -> ExternalOnboardingStrategy.FACEBOOK_AUTH
            SocialSignInType.LINKED_IN -> ExternalOnboardingStrategy.LINKEDIN_AUTH
        }
        navigator.beginBypassStrategy(strategy, navigator.currentStrategy.currentScreenType)
    }

    // In account management the avatar is the signed-in user's; during sign up it is the picked bitmap.
    fun isUserAvatarPresent(strategyType: ExternalOnboardingStrategy): Boolean
    {
        return if (strategyType == ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            // hasCurrentUser is checked first so User.current() is only read while someone is
            // signed in.
            AppSession.hasCurrentUser && !User.current().isDefaultAvatar
        else
            userCredentials.hasAvatarBitmap()
    }

    // Drops everything entered so far and starts again from the network's first page.
    fun switchToWelcomePage()
    {
        // Unlike clear(), the network registration and the pending privacy actions are kept.
        userCredentials.clear()
        requestAccess.clear()
        navigator.beginRelaunch()
    }

    // Drops the social credentials and starts the current prime flow again from its first page.
    fun switchToSocialStartPage()
    {
        // Only the social part of the credentials is dropped; everything else entered stays.
        userCredentials.clearExternalCredentials()
        navigator.beginStrategy(navigator.currentPrimeStrategyType, popCurrent = true)
    }

    // Creates the registered network with the entered credentials.
    fun createNetwork(onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // A null result counts as a failure, and CommandError.NONE is reported when no error came
        // with it.
        AppSession.createNetwork(
            FragmentNavigator.getSubscriptionHandler(),
            userCredentials,
            networkRegistration,
            MNConsumer { result ->
                if (result != null && result.isSuccess) onSuccess.run()
                else onError.accept(result?.originalError ?: CommandError.NONE)
            }
        )
    }
}
