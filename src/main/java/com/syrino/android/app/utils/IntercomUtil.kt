package com.syrino.android.app.utils

import android.app.Activity
import app.callbacks4.AppActionRunner
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.UrlOrDownloadAction
import io.intercom.android.sdk.Company
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UnreadConversationCountListener
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.theme.preview.ThemeLocalDefaults
import timber.log.Timber

object IntercomUtil {
    private val clientLazy = lazy(ThemeLocalDefaults(12) as () -> Intercom)
    val client: Intercom by clientLazy
    @JvmField
    val unreadCount = MutableStateFlow(0)
    private val unreadConversationCountState = unreadCount.asStateFlow()
    /**
     * Kept as one instance so logoutUser can remove the same listener that registerUser added.
     */
    private val unreadCountListener = UnreadConversationCountListener {
        unreadCount.value = it
    }
    /**
     * Set to true only in the login success callback, and reset on login failure and on logout.
     */
    private var clientInitialized: Boolean = false

    fun getSupportActionAndTitle(handler: SubscriptionHandler): ActionWithTitle {
        val customTitle = Network.current().customSupportTitle
        val customLink = Network.current().customSupportLink
        // The custom link applies only when the flag is on, the user is neither host nor
        // moderator, and both title and link are non-blank. Otherwise the action falls back to the
        // support chooser or the Intercom messenger.
        return if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_CUSTOM_SUPPORT) &&
            !User.current().isHostOrModerator() &&
            customTitle.isNotBlankOrNull() &&
            customLink.isNotBlankOrNull()
        ) {
            ActionWithTitle(customTitle) { UrlOrDownloadAction(customLink, 1).run() }
        } else {
            if (Network.current().supportEnabled)
                ActionWithTitle(R.string.support) { handler.showSupportChooser() }
            else ActionWithTitle(R.string.support) { AppActionRunner(21).run() }
        }
    }

    val unreadConversationCount: StateFlow<Int> = unreadConversationCountState

    /** Whether the network offers Intercom support at all. */
    val isEnabled: Boolean get() = Network.current().supportEnabled

    /** Runs the support action [getSupportActionAndTitle] picks for the user. */
    fun openSupport(handler: SubscriptionHandler) = getSupportActionAndTitle(handler).action.run()

    fun showHelpCenter() = client.present(IntercomSpace.HelpCenter)

    /**
     * Shows the Intercom help center, registering the user first when that has not happened yet;
     * without Intercom support the app's help page opens instead.
     */
    fun openHelpCenter(activity: Activity) {
        when {
            !isEnabled -> UrlUtil.handleUrl(AppConfig.helpPageLink)
            clientInitialized -> showHelpCenter()
            else -> registerUser(force = true, onSuccess = { showHelpCenter() })
        }
    }

    /** Lets the user pick between the help center and a conversation with support. */
    private fun SubscriptionHandler.showSupportChooser() {
        SmallDialogBuilder()
            .withTitle(resolveString(R.string.support))
            .addAction(ActionWithTitle(R.string.menu_help_center) { showHelpCenter() })
            .addAction(ActionWithTitle(R.string.support) { AppActionRunner(21).run() })
            .show()
    }

    fun isClientInitialized(): Boolean = clientInitialized

    fun logoutUser() {
        Timber.d("Clearing Intercom")
        clientInitialized = false
        client.removeUnreadConversationCountListener(unreadCountListener)
        // Reset to zero so observers show no unread count after logout.
        unreadCount.value = 0
        client.logout()
    }

    fun registerUser(
        force: Boolean = false,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {},
    ) {
        // When support is disabled or the user is skipped, the method returns early and neither
        // onSuccess nor onFailure runs.
        if (!Network.current().supportEnabled) {
            Timber.d("Intercom Support is disabled for this network")
            return
        }
        val user = User.current()

        // force registers a user who has never used Intercom.
        if (!user.usedIntercom && !force) {
            Timber.d("User has not used Intercom before, skipping registration")
            return
        }

        Timber.d("Configuring Intercom")
        val registration = Registration.create()
            .withUserId(user.id.toString())
            .withUserAttributes(
                UserAttributes.Builder()
                    .withUserId(user.id.toString())
                    .withEmail(user.email)
                    .withCompany(
                        Company.Builder()
                            .withCompanyId(Network.current().id.toString())
                            .withName(Network.current().name)
                            .build()
                    ).build()
            )


        client.apply {
            setUserHash(user.intercomHash)
            loginIdentifiedUser(registration,
                object : IntercomStatusCallback {
                    override fun onSuccess() {
                        Timber.d("Successfully initialized Intercom!")
                        clientInitialized = true
                        onSuccess()
                        // Seeds the count once after login; later changes arrive through
                        // unreadCountListener.
                        unreadCount.value = client.unreadConversationCount
                    }

                    override fun onFailure(intercomError: IntercomError) {
                        clientInitialized = false
                        Timber.e("Failed to initialize Intercom! ${intercomError.errorMessage} (${intercomError.errorCode})")
                        onFailure()
                    }
                })
            // Added right after the login call, without waiting for its callback.
            addUnreadConversationCountListener(unreadCountListener)
        }
    }
}
