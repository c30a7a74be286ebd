/*
 * Base model for onboarding screens. Construction builds the header and footer through overridable
 * setup hooks, themed from the current network. Navigation calls are delegated to the navigator's
 * current strategy. While monitoring is started, a realtime invite-request update on the user's
 * private channel leads either to the accept callback or to a rejection dialog. At most one event
 * is registered at a time, and stopInviteRequestUpdateMonitoring must be called to remove it.
 */
package com.syrino.android.features.onboarding.internal.models

import androidx.annotation.CallSuper
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.events.InviteRequestUpdateEvent
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import timber.log.Timber

abstract class BaseInternalOnboardingFragmentModel(val handler: SubscriptionHandler) : InternalOnboardingFragmentModel
{

    // No view-screen analytics event is sent unless a subclass overrides this.
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    override val headerModel: InternalOnboardingHeaderModel? = InternalOnboardingHeaderModel()
    override val footerModel: InternalOnboardingFooterModel? = InternalOnboardingFooterModel()

    // Non-null exactly while an event is registered, which lets start skip a second registration
    // and stop know what to remove.
    private var inviteRequestUpdateEvent: InviteRequestUpdateEvent? = null

    // Every realtime payload is routed through the same approve/reject branch used below.
    private val inviteRequestUpdateListener = MNConsumer<InviteRequestUpdateData> { payload ->
        onInfoRequestSubmitButtonClicked(payload)
    }

    // Handles an update of the member's access request: approved goes on, anything else is a
    // rejection.
    fun onInfoRequestSubmitButtonClicked(payload: InviteRequestUpdateData)
    {
        // This is an exact, case-sensitive match, so a status such as "Approved" shows the
        // rejection dialog.
        if (payload.status == "approved") onInviteRequestAccepted(payload)
        else onInviteRequestRejected()
    }

    // Read on each access, so every themed model picks up whichever network is current at that
    // moment.
    open val theme: ThemeData
        get() = Network.current().theme

    open fun onSetupHeaderModel(model: InternalOnboardingHeaderModel)
    {
        with(InternalOnboarding) {
            val bundle = paymentInfo.bundle
            // The bundle name comes from the shared payment info, so this must run after the
            // bundle has been set there.
            model.superTitle = MNString.fromString(bundle.name)
            model.avatarUrls = bundle.avatarUrls
            model.setOriginalAvatarCount(bundle.totalProductCount)
        }
    }

    // Overrides must call super, or the footer never gets its theme.
    @CallSuper
    open fun onSetupFooterModel(model: InternalOnboardingFooterModel)
    {
        model.setThemeContext(theme, false)
    }

    open fun startInviteRequestUpdateMonitoring()
    {
        // Calling start twice adds no second listener.
        if (inviteRequestUpdateEvent != null) return
        Timber.d("Registering Invite Request Update Realtime Event")
        val newInviteRequestUpdateEvent = InviteRequestUpdateEvent(inviteRequestUpdateListener)
        // The listener is bound to the channel name of the user who is current at this moment.
        RealtimeSession.registerPrivateEventListener(User.current().channelName, newInviteRequestUpdateEvent)
        inviteRequestUpdateEvent = newInviteRequestUpdateEvent
    }

    fun stopInviteRequestUpdateMonitoring()
    {
        inviteRequestUpdateEvent?.let {
            Timber.d("Unregistering Invite Request Update Realtime Event")
            RealtimeSession.unregisterPrivateEventListener(User.current().channelName, it)
        }
        // Cleared even when nothing was registered, so stop can be called at any time.
        inviteRequestUpdateEvent = null
    }

    open fun onInviteRequestAccepted(payload: InviteRequestUpdateData)
    {
        InternalOnboarding.onInviteRequestAccepted.accept(payload)
    }

    open fun onInviteRequestRejected()
    {
        SmallDialogBuilder().apply {
            withTitle(MNString.fromStringRes(R.string.onboarding_invite_request_rejected_title, InternalOnboarding.paymentInfo.bundle.name))
            // OK only dismisses the dialog; Retry also steps the current strategy back.
            withGutters(ActionWithTitle(R.string.ok), ActionWithTitle(R.string.retry, { goBack() }))
        }.show()
    }

    // Re-read from the navigator on each access, so after beginStrategy the same model talks to
    // the new strategy.
    val strategy: BaseInternalStrategy
        get() = InternalOnboarding.navigator.currentStrategy

    val strategyType: InternalOnboardingStrategy
        get() = InternalOnboardingStrategy.getEnumeratedType(strategy)

    val primeStrategyType: InternalOnboardingStrategy
        get() = InternalOnboarding.navigator.currentPrimeStrategyType

    val canGoForward: Boolean
        get() = strategy.canGoForward()

    val canGoBack: Boolean
        get() = strategy.canGoBack()

    fun beginStrategy(
        strategy: InternalOnboardingStrategy,
        from: InternalOnboardingScreen = InternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false
    )
    {
        InternalOnboarding.navigator.beginStrategy(strategy, from, popCurrent, deDup)
    }

    // The default bypassToStrategy is worked out at call time from the strategy that is current
    // then.
    fun beginBypassStrategy(
        strategy: InternalOnboardingStrategy,
        bypassToScreen: InternalOnboardingScreen,
        bypassToStrategy: InternalOnboardingStrategy = strategyType,
        bypassFinishedCallback: MNAction? = null
    )
    {
        InternalOnboarding.navigator.beginBypassStrategy(strategy, bypassToScreen, bypassToStrategy, bypassFinishedCallback)
    }

    fun beginBypassStrategyWithCallback(
        strategy: InternalOnboardingStrategy,
        bypassFinishedCallback: MNAction
    )
    {
        InternalOnboarding.navigator.beginBypassStrategyWithCallback(strategy, bypassFinishedCallback)
    }

    val fallbackBundleTitle: MNString
        get() = MNString.fromString(with(InternalOnboarding) {
            // Uses the membership bundle name unless it is blank; for example "" or "  " falls
            // back to the app name.
            if (membershipStatus.bundleName.isNotBlank()) membershipStatus.bundleName else AppUtil.appName
        })

    fun goBack()
    {
        strategy.goBack()
    }

    fun goForward()
    {
        strategy.goForward()
    }

    open fun onHeaderClicked()
    {
        // Do nothing
    }

    open fun onFooterBackClicked()
    {
        strategy.goBack()
    }

    // Gives a button themed like the footer; with no text given, the label is empty.
    fun createPrimaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel
    {
        return ButtonModel().apply {
            buttonText = text
            setThemeContext(theme, false)
        }
    }

    fun createSecondaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel
    {
        return ButtonModel().apply {
            buttonText = text
            setThemeContext(theme, false)
        }
    }

    fun createLinkButtonModel(text: MNString = MNString.EMPTY): TextModel
    {
        return TextModel().apply {
            setText(text)
            setThemeContext(theme, false)
        }
    }

    // Runs after the property initializers above, so headerModel and footerModel exist here.
    // Because this is base-class construction, overrides of the setup hooks run before any
    // subclass properties are initialized. markDirty is called after the hook so that the hook's
    // changes are included.
    init {
        headerModel?.apply {
            avatarUrls = InternalOnboarding.paymentInfo.bundle.avatarUrls
            onClickHandler = MNConsumer { onHeaderClicked() }
            onSetupHeaderModel(this)
            markDirty()
        }

        footerModel?.apply {
            onBackClickHandler = { onFooterBackClicked() }
            onSetupFooterModel(this)
        }
    }
}
