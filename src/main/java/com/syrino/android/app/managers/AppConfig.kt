/*
 * Holds the application configuration fetched from the server and serves its settings to the rest
 * of the app, with each guarded getter falling back to a built-in default while no valid
 * configuration is loaded. fetch picks a path by whether an app token is persisted; onFetchSuccess
 * or onFetchFailure then records the outcome, moves currentState and reports an AppConfigResult to
 * onComplete. A rejected token causes at most one re-fetch with a fresh token, which state 3
 * tracks. Saved networks are rebuilt from each stored configuration, and the network at index 0 is
 * the primary one, with its id kept in shared preferences.
 */
package com.syrino.android.app.managers

import android.util.Base64
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.app.realtime.events.InstallationEvent
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppConfigState
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.ImpressionData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.redact
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.SubscriptionHandler
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import java.net.HttpURLConnection

/**
 * A single shared instance: the token, configuration, state and network list all live in its
 * fields, so every caller reads the same values.
 */
object AppConfig
{
    // Starts as an empty AppConfigData from init, so isValid is false and guarded getters return
    // defaults until onFetchSuccess stores a non-empty object.
    private lateinit var configData: AppConfigData
    // Written only through setState. Values used here are 0 at start, 1 or 2 while a fetch runs, 3
    // during the retry after a rejected token, and 200 after any fetch that ends without success.
    @JvmStatic
    var currentState: Int
        private set
    // An empty string means no token, which hasAppToken tests; setupToken keeps it in step with
    // the pref_app_token preference, and a rejection clears both.
    @JvmStatic
    var appToken: String
        private set
    // Non-null only between registerInstallationChannel and unregisterInstallationChannel.
    private var installationChannel: RealtimeChannel? = null
    // Order matters: index 0 is the primary network, as primaryNetwork and setPrimaryNetwork rely
    // on.
    private var savedNetworks: MutableList<Network>
    // Replaced wholesale, not merged, on each fetch that passes the empty-configuration check.
    private var pendingInviteNetworkIds: MutableList<Long>

    // Gives every field an empty value before any member is read, so getters work before the first
    // fetch.
    init
    {
        configData = AppConfigData()
        currentState = 0
        appToken = String.empty()
        savedNetworks = arrayListOf()
        pendingInviteNetworkIds = arrayListOf()
    }

    // Logs the transition by display name before storing it, so the log shows the old state as it
    // was before the change.
    private fun setState(nextState: Int)
    {
        val newState = AppConfigState.getDisplayString(nextState)
        val oldState = AppConfigState.getDisplayString(currentState)
        Timber.d("State Change: [$oldState] --> [$newState]")
        currentState = nextState
    }

    // Works asynchronously: the outcome reaches onComplete only through onFetchSuccess or
    // onFetchFailure, and a rejected token can make onFetchFailure call this method again.
    @JvmStatic
    fun fetch(handler: SubscriptionHandler?, onComplete: MNConsumer<AppConfigResult>)
    {
        Timber.d("Fetching Application Configuration...")

        // The stored token decides the path: with one, configuration is requested directly (state
        // 2); without one, a token is created first (state 1, or state 3 kept on a retry).
        val tokenLoaded = loadPersistedAppToken()
        if (tokenLoaded)
        {
            Timber.d("Requesting configuration with token...")
            setState(2)

            val tokenString = AuthUtil.formatBearer(appToken)
            val onSuccess = MNConsumer<AppConfigData> { onFetchSuccess(onComplete, it) }
            val onError = MNConsumer<CommandError> { onFetchFailure(onComplete, it) }

            NetworkPresenter.getConfiguration(handler, tokenString, onSuccess, onError)
        }
        else
        {
            Timber.d("Requesting configuration after creating a new token...")
            // On a retry, onFetchFailure has already set state 3 and removed the token. Keeping 3
            // here lets a second rejection give up instead of looping.
            if (currentState != 3)
            {
                setState(1)
            }

            // The token-creation path may deliver null; onFetchSuccess treats null the same as an
            // empty configuration.
            val onSuccess = MNConsumer<AppConfigData?> { onFetchSuccess(onComplete, it) }
            val onError = MNConsumer<CommandError> { onFetchFailure(onComplete, it) }

            NetworkPresenter.createTokenAndGetConfiguration(handler, onSuccess, onError)
        }
    }

    // Checks the payload, stores it, rebuilds the network lists and reconciles the stored
    // community id. It then stops on missing networks or a forced upgrade. Success is reported
    // only from the update check callback at the end.
    internal fun onFetchSuccess(onComplete: MNConsumer<AppConfigResult>, configData: AppConfigData?)
    {
        Timber.d("Fetch Request Successful...")

        // A null or empty payload ends the fetch in state 200 and leaves the previous configData
        // in place, so isValid keeps its earlier value.
        if (configData == null || configData.isEmpty())
        {
            Timber.e("Server returned a malformed app configuration object!")
            Log.toServer(Log.Label.EMPTY_APP_CONFIG, "App Config Empty. Stack: ${DebugHelper.stackTrace}")

            setState(200)
            MNCallback.safeInvoke(onComplete, AppConfigResult.emptyConfiguration())
            return
        }

        // Save the configuration data
        this.configData = configData

        TimeKeeper.getInstance().setServerTimeAsLocal()

        Timber.d("Setting Server Time millis as local: ${TimeKeeper.getInstance().serverTimeMillis}")

        // Save the maintenance url for next time
        Timber.d("Saving Maintenance URL: ${this.configData.maintenanceMessageUrl}")
        // Persisted so the maintenanceMessageUrl getter can still return it when a later
        // configuration is not valid.
        SharedPrefUtil.putString("pref_maintenance_url", this.configData.maintenanceMessageUrl)

        // Store the pending invite IDs locally
        Timber.d("Setting ${this.configData.pendingInviteRequestNetworkIds.size} Pending Invites")
        pendingInviteNetworkIds = this.configData.pendingInviteRequestNetworkIds
                .map { it.toLong() }
                .toMutableList()

        // Store the saved networks locally
        Timber.d("Setting ${this.configData.networkDataList.size} Saved Networks")
        // Rebuilt from the server list on every fetch, so any earlier reordering by
        // setPrimaryNetwork is lost; the stored community id below restores that choice.
        savedNetworks = this.configData.networkDataList
            .map { Network.from(it) }
            .toMutableList()

        // Determine which community ID we are currently configured as
        val configuredCommunityID = SharedPrefUtil.getId("pref_current_community_id")
        // -1L is treated as no stored community.
        var currentCommunityID = configuredCommunityID
        // Example: stored id 42, fetched networks [7, 9]. 42 is not found, so the id is cleared,
        // currentCommunityID becomes -1 and network 7 becomes primary below.
        if (configuredCommunityID != -1L
            && !hasSavedNetwork(configuredCommunityID))
        {
            // Our community is no longer among the saved networks. Clear out the old value.
            Timber.w("Saved current network ID was stale. Removing ID: $currentCommunityID")
            currentCommunityID = -1L
            SharedPrefUtil.removeValue("pref_current_community_id")
        }

        // Handle saved networks
        if (savedNetworks.isNotEmpty())
        {
            // Set the network as the primary network
            if (currentCommunityID == -1L)
            {
                Timber.d("Setting the first saved network ${primaryNetwork.id} as the primary network")
                // Network 7 is already at index 0, so setPrimaryNetwork leaves the order alone and
                // only persists its id.
                setPrimaryNetwork(savedNetworks.first())
            }
            else if (currentCommunityID != primaryNetwork.id)
            {
                Timber.d("Saved network not the primary network. Setting saved network as primary network...")
                // Example: networks [7, 9], stored id 9, so the list becomes [9, 7].
                // getSavedNetwork finds the network here because the stale check above removed any
                // id that is not in the list.
                setPrimaryNetwork(getSavedNetwork(currentCommunityID))
            }
            else
            {
                Timber.d("Primary Network Identified: ${primaryNetwork.name} (${primaryNetwork.id})")
            }
        }
        else
        {
            Timber.d("No saved networks available to mark as primary network.")
        }

        // Without any network data, the single-tenant app cannot continue
        if (this.configData.networkDataList.isEmpty())
        {
            Timber.e("Server did not return any networks for the single-tenant app configuration object!")
            Log.toServer(Log.Label.EMPTY_APP_CONFIG, "App Config Empty. Stack: ${DebugHelper.stackTrace}")

            setState(200)
            MNCallback.safeInvoke(onComplete, AppConfigResult.missingNetwork())
            return
        }

        // Checked last, so the configuration and networks are already stored when an upgrade is
        // demanded.
        if (this.configData.forceUpgrade)
        {
            Timber.w("Server has set the force upgrade flag. Client must be upgraded to a newer version.")

            setState(200)
            MNCallback.safeInvoke(onComplete, AppConfigResult.upgradeRequired())
            return
        }

        // currentState is not changed on success, so it stays at 1, 2 or 3. The two callback
        // arguments are ignored, and success is reported whatever they hold.
        AppUtil.checkForUpdates(MBApplication.mainActivity) { _, _ -> MNCallback.safeInvoke(onComplete, AppConfigResult.success()) }
    }

    // Sorts errors into token rejection, which retries once, and everything else, which ends the
    // fetch in state 200.
    internal fun onFetchFailure(onComplete: MNConsumer<AppConfigResult>, error: CommandError)
    {
        var isBadApplicationCode = false

        Timber.d("Fetch Failed (HTTP ${error.status}: ${error.message}")

        // Statuses that mean the application token was rejected
        when (error.status)
        {
            // 401, 403 and 498 are all treated as a rejected application token.
            HttpURLConnection.HTTP_UNAUTHORIZED,
            HttpURLConnection.HTTP_FORBIDDEN,
            498 ->
            {
                isBadApplicationCode = true
            }
        }

        if (isBadApplicationCode)
        {
            // Server rejected the application token
            when (currentState)
            {
                // A rejection while already retrying clears the token again and reports
                // authenticationFailure, so there is never a second retry.
                3 ->
                {
                    // Re-fetch failed. Give up!
                    Timber.e("Re-fetch failed. Aborting fetch.")

                    appToken = String.empty()
                    Timber.d("Clearing App Token")
                    SharedPrefUtil.removeValue("pref_app_token")

                    setState(200)
                    MNCallback.safeInvoke(onComplete, AppConfigResult.authenticationFailure(error))
                }
                else ->
                {
                    // Call back this method after re-fetching app config with a new application token
                    Timber.w("Application token rejected. Requesting new token and retrying...")

                    // Clear out the rejected token
                    appToken = String.empty()
                    Timber.d("Clearing App Token")
                    SharedPrefUtil.removeValue("pref_app_token")

                    // The state must be set before fetch runs: fetch keeps 3 on its no-token
                    // branch, and with the token just removed, loadPersistedAppToken returns
                    // false, so fetch creates a new token. The caller's handler is not available
                    // here, so FragmentNavigator's handler is used instead.
                    setState(3)
                    fetch(FragmentNavigator.subscriptionHandler, onComplete)
                }
            }
        }
        else
        {
            // Errors other than token rejections never retry; only NETWORK_ERROR is reported as a
            // connection failure.
            if (error.isCode(ErrorCode.NETWORK_ERROR))
            {
                Timber.e("Connection Failure. Aborting fetch.")

                setState(200)
                MNCallback.safeInvoke(onComplete, AppConfigResult.connectionFailure(error))
            }
            else
            {
                Timber.e("General Failure. Aborting fetch.")

                setState(200)
                MNCallback.safeInvoke(onComplete, AppConfigResult.generalFailure(error))
            }
        }
    }

    // An empty token is ignored, so any existing token stays. Otherwise the in-memory and
    // persisted copies are updated together, so the next fetch finds this token.
    @JvmStatic
    fun setupToken(token: String)
    {
        if (token.isEmpty())
        {
            Timber.w("An empty application token was provided!")
            return
        }

        Timber.d("Saving Application Token: ${token.redact()}")

        appToken = token
        SharedPrefUtil.putString("pref_app_token", token)
    }

    // Overwrites appToken only when the preference key exists. The result reports that the key is
    // present, not what its value is.
    private fun loadPersistedAppToken(): Boolean
    {
        val tokenExists = SharedPrefUtil.contains("pref_app_token")
        if (tokenExists)
        {
            appToken = SharedPrefUtil.getString("pref_app_token")
            Timber.d("Read application token from preferences: ${appToken.redact()}")
        }
        else
        {
            Timber.d("No persisted application token found.")
        }
        return tokenExists
    }

    // Base64 of Config.basicAuth's bytes, using Kotlin's default UTF-8 encoding. NO_WRAP leaves
    // out the line breaks the encoder would otherwise insert, so the result fits on one header
    // line.
    @JvmStatic
    val basicToken: String
        get()
        {
            // Encode the basic auth credentials
            val data = Config.basicAuth.toByteArray()
            return Base64.encodeToString(data, Base64.NO_WRAP)
        }

    // Changes only the in-memory installation and persists nothing. Before a valid configuration
    // is loaded, the call only logs a warning.
    @JvmStatic
    fun setDeviceToken(token: String)
    {
        when (isValid)
        {
            true ->
            {
                Timber.d("Setting the device token: ${token.redact()}")
                configData.installation.deviceToken = token
            }
            else -> Timber.w("Attempting to set the device token on an invalid application config instance.")
        }
    }

    // Needs an app token; if none is in memory, it tries preferences before failing with
    // badApplicationState. On server success the token is also stored locally, so hasDeviceToken
    // turns true only after the server has accepted it.
    @JvmStatic
    fun updateDeviceToken(token: String,
                          onSuccess: MNAction,
                          onError: MNConsumer<CommandError>)
    {
        if (!hasAppToken)
        {
            // Attempt to line up the application token from preferences before giving up
            val tokenLoaded = loadPersistedAppToken()
            if (!tokenLoaded)
            {
                Timber.w("Application token had not been set up yet. Skipping device token update.")
                MNCallback.safeInvoke(onError, CommandError.badApplicationState())
                return
            }
        }

        Timber.d("Updating Device Token ${token.redact()}")

        // The local copy is set before the caller's onSuccess runs, so the caller already sees the
        // new deviceToken.
        val onSuccessProxy = MNAction {
            setDeviceToken(token)
            MNCallback.safeInvoke(onSuccess)
        }
        val onErrorProxy = MNConsumer<CommandError> { MNCallback.safeInvoke(onError, it) }

        NetworkPresenter.updateDeviceToken(null, token, onSuccessProxy, onErrorProxy)
    }

    // Passes the request straight to NetworkPresenter, wrapping both callbacks in safeInvoke.
    @JvmStatic
    fun requestNetworkList(handler: SubscriptionHandler,
                           email: String,
                           onSuccess: MNAction,
                           onError: MNConsumer<CommandError>)
    {
        Timber.d("Requesting Email of Joined Networks for $email")

        val onSuccessProxy = MNAction { MNCallback.safeInvoke(onSuccess) }
        val onErrorProxy = MNConsumer<CommandError> { MNCallback.safeInvoke(onError, it) }
        NetworkPresenter.requestNetworkListEmail(handler, email, onSuccessProxy, onErrorProxy)
    }

    @JvmStatic
    @get:JvmName("hasAppToken")
    val hasAppToken get() = appToken.isNotEmpty()
    @JvmStatic
    fun getSavedNetwork(networkId: Long): Network = savedNetworks.find { it.id == networkId } ?: Network.EMPTY
    @JvmStatic
    fun hasSavedNetwork(networkId: Long) = savedNetworks.any { it.id == networkId }
    @JvmStatic
    @get:JvmName("hasSavedNetworks")
    val hasSavedNetworks get() = savedNetworks.isNotEmpty()
    // Always reached in the single-tenant build
    @JvmStatic
    val isSavedNetworkLimitReached get() = true
    @JvmStatic
    val savedNetworksCount get() = savedNetworks.size

    // JvmName keeps this getter from clashing with getPrimaryNetwork() on the JVM. Returns
    // Network.EMPTY when no networks are saved.
    @get:JvmName("primaryNetworkValue")
    val primaryNetwork: Network get() = if (hasSavedNetworks) savedNetworks.first() else Network.EMPTY

    @JvmStatic
    fun getPrimaryNetwork(): Network = primaryNetwork

    // Moves the network to the front, replacing any entry with the same id, or inserts it at the
    // front if it was absent. Example: [7, 9, 12] with 12 becomes [12, 7, 9]. The id is persisted
    // even when no reorder happens.
    @JvmStatic
    fun setPrimaryNetwork(network: Network)
    {
        if (primaryNetwork.id != network.id)
        {
            savedNetworks.removeAll { it.id == network.id }
            savedNetworks.add(0, network)
        }

        Timber.d("Setting the primary network: ${network.name} (${network.id})")
        SharedPrefUtil.putLong("pref_current_community_id", network.id)
    }

    @JvmStatic
    fun injectSavedNetwork(network: Network)
    {
        Timber.d("Ignoring Inject Saved Network (Single-Tenant Build)")
    }

    @JvmStatic
    fun removeSavedNetwork(networkId: Long)
    {
        Timber.d("Ignoring Remove Saved Network (Single-Tenant Build)")
    }

    @JvmStatic
    val savedNetworksList: List<Network> get() = savedNetworks

    @JvmStatic
    @get:JvmName("hasImpressionData")
    val hasImpressionData get() = isValid && !configData.impressionData.isEmpty
    // True from a valid configuration's flag, or from the FORCE_STRICT_PRIVACY feature flag, which
    // is checked even when no valid configuration is loaded.
    @JvmStatic
    @get:JvmName("hasStrictPrivacy")
    val hasStrictPrivacy get() = (isValid && configData.useStrictPrivacy)
        || Network.intermediate(true).isFeatureFlagEnabled(FeatureFlag.FORCE_STRICT_PRIVACY)

    // Replaces every literal $link$ in the template with the current user's calendar link, or with
    // the RSVP-only link when onlyRSVP is true. Example: template "cal:$link$" with link "abc"
    // gives "cal:abc". There is no isValid guard.
    fun getSyncCalendarLinkForUser(onlyRSVP: Boolean): String
    {
        val userLink = when (onlyRSVP)
        {
            true -> User.current().syncMyCalendarLink
            else -> User.current().syncCalendarLink
        }
        val linkTemplate = configData.syncCalendarLinkTemplate

        return linkTemplate.replace("\$link\$", userLink)
    }

    // The channel name is empty while the configuration is invalid. The channel is kept so
    // unregisterInstallationChannel can remove it later.
    @JvmStatic
    fun registerInstallationChannel(callback: MNAction)
    {
        val channelName = installationChannelName
        val channel = RealtimeChannel.createPrivate(channelName, false)
        channel.registerEventListener(InstallationEvent(callback))
        Realtime.register(channel)
        installationChannel = channel
    }

    @JvmStatic
    fun unregisterInstallationChannel()
    {
        // Calling this without a registered channel does nothing, and the reference is always
        // cleared.
        installationChannel?.unregisterChannel()
        installationChannel = null
    }

    // A missing type key gives an empty string. These lookups read configData without an isValid
    // guard.
    fun getNameForExternalEventType(externalEventType: String): String
    {
        return configData.externalEventTypeNames[externalEventType] ?: String.empty()
    }

    fun getIconUrlForExternalEventType(externalEventType: String): String
    {
        return configData.externalEventTypeIcons[externalEventType] ?: String.empty()
    }

    // Most getters below follow one pattern: the server value when isValid is true, otherwise a
    // literal default. 86400 seconds is 24 hours.
    @JvmStatic
    val chatSetGapSeconds get() = if (isValid) configData.chatSetGapSeconds else 120
    @JvmStatic
    val chatSeparatorSeconds get() = if (isValid) configData.chatSeparatorSeconds else 86400
    @JvmStatic
    val maxMessageLength get() = if (isValid) configData.maxMessageLength else 2000

    @JvmStatic
    val supportedImageTypes get() = if (isValid) configData.supportedImageTypes else AppConfigData.DEFAULT_SUPPORTED_IMAGE_TYPES
    @JvmStatic
    val supportedVideoTypes get() = if (isValid) configData.supportedVideoTypes else AppConfigData.DEFAULT_SUPPORTED_VIDEO_TYPES
    // 26214400 bytes is 25 × 1024 × 1024, matching "25MB" below. 2147483648 is 2 × 1024³, matching
    // "2GB".
    @JvmStatic
    val maximumFileSize get() = if(isValid) configData.maximumFileSize else 26214400L
    @JvmStatic
    val maximumVideoSize get() = if(isValid) configData.maximumVideoSize else 2147483648L
    @JvmStatic
    val maximumFileSizeHuman get() = if(isValid) configData.maximumFileSizeHuman else "25MB"
    @JvmStatic
    val maximumVideoSizeHuman get() = if(isValid) configData.maximumVideoSizeHuman else "2GB"
    // Not guarded by isValid, so before a fetch these return whatever an empty AppConfigData
    // holds; the same applies to countdownInternalSeconds.
    @JvmStatic
    val maximumImageCroppingAspectRatio get() = configData.maximumImageCroppingAspectRatio
    @JvmStatic
    val minimumImageCroppingAspectRatio get() = configData.minimumImageCroppingAspectRatio

    @JvmStatic
    val isCreateNetworkDisabled get() = isValid && configData.disableCreateNetwork
    @JvmStatic
    @get:JvmName("enableBugReporter")
    val enableBugReporter get() = isValid && configData.enableBugReporter
    // The guard that every defaulting getter checks; it turns true once any fetch stores a
    // non-empty configuration.
    @JvmStatic
    val isValid get() = !configData.isEmpty()

    // JvmName keeps this getter from clashing with getBootMessage() on the JVM.
    @get:JvmName("bootMessageValue")
    val bootMessage get() = if (isValid) configData.bootMessage else String.empty()

    @JvmStatic
    fun getBootMessage(): String = bootMessage
    @JvmStatic
    val reportProblemLink get() = if (isValid) configData.reportProblemLink else String.empty()
    @JvmStatic
    val maximumNetworks get() = if (isValid) configData.maximumNetworks else 20
    @JvmStatic
    val minimumPasswordLength get() = if (isValid) configData.minimumPasswordLength else 8
    @JvmStatic
    val createNetworkThroughInAppBrowser get() = isValid && configData.createNetworkThroughInAppBrowser
    @JvmStatic
    val createNetworkLink get() = if (isValid) configData.createNetworkLink else String.empty()
    @JvmStatic
    val zoomSdkKey get() = if (isValid) configData.zoomSdkKey else String.empty()
    @JvmStatic
    val zoomSdkSecret get() = if (isValid) configData.zoomSdkSecret else String.empty()
    @JvmStatic
    val lastSeenFeedIdsCap get() = if (isValid) configData.lastSeenFeedIdsCap else 2
    @JvmStatic
    val maximumAnnouncementLength get() = if (isValid) configData.maximumAnnouncementLength else 1000
    @JvmStatic
    val externalPolicyUrl get() = if (isValid) configData.externalPolicyUrl else String.empty()
    @JvmStatic
    val externalPolicyName get() = if (isValid) configData.externalPolicyName else String.empty()
    @JvmStatic
    val videoProcessingProgressCap get() = if (isValid) configData.videoProcessingProgressCap else 0.95f

    @JvmStatic
    val helpPageLink get() = if (isValid) configData.helpPageLink else String.empty()
    @JvmStatic
    val newActivityThrottleSeconds get() = if (isValid) configData.newActivityThrottleSeconds else 60

    // 7200 seconds is two hours.
    @JvmStatic
    val pastDueReminderSeconds get() = if (isValid) configData.pastDueReminderSeconds else 7200
    @JvmStatic
    val pastDueReminderThrottle get() = if (isValid) configData.pastDueReminderSeconds else 7200

    @JvmStatic
    val dataDogAppID get() = if (isValid) configData.dataDogAppID else String.empty()
    @JvmStatic
    val dataDogClientToken get() = if (isValid) configData.dataDogClientToken else String.empty()
    @JvmStatic
    val youtubeApiKey get() = if (isValid) configData.youtubeApiKey else String.empty()

    @JvmStatic
    val jiraAuthKey get() = if (isValid) configData.jiraAuthKey else String.empty()
    @JvmStatic
    val jiraAuthEmail get() = if (isValid) configData.jiraAuthEmail else String.empty()

    @JvmStatic
    val nativeVideoFaqLink get() = if (isValid) configData.nativeVideoFaqLink else String.empty()

    @JvmStatic
    val gifProviderName get() = if (isValid) configData.gifProviderName else String.empty()

    @JvmStatic
    val dataRefreshMinutes get() = if (isValid) configData.dataRefreshMinutes else 60

    @JvmStatic
    val hashtagRegex get() = if (isValid) configData.hashtagRegex else "(?<=^|[\\s>])#(?!\\d+\\b)[a-zA-Z\\d\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df][\\w\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df]{0,29}(?![\\w\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df#])"
    @JvmStatic
    val linkedInCallbackLink get() = if (isValid) configData.linkedInCallbackLink else String.empty()

    @JvmStatic
    val conversationPageSize get() = if (isValid) configData.conversationPageSize else 25
    @JvmStatic
    val searchPageSize get() = if (isValid) configData.searchPageSize else 25

    @JvmStatic
    val appDownloadLink get() = if (isValid) configData.appDownloadLink else String.empty()
    val maxSegmentTitleLength get() = if (isValid) configData.maxSegmentTitleLength else 40
    @JvmStatic
    val maxPersonalLinks get() = if (isValid) configData.maxPersonalLinks else 10
    @JvmStatic
    val liveEventCheckThrottle get() = if (isValid) configData.liveEventCheckThrottleSeconds else 30

    @JvmStatic
    val maximumPostTextLength: Int get() = if (isValid) configData.maximumPostTextLength else 20000
    @JvmStatic
    val maximumQuestionPostLength: Int get() = if (isValid) configData.maximumQuestionPostLength else 190
    @JvmStatic
    val maximumChoiceTextLength: Int get() = if (isValid) configData.maximumChoiceTextLength else 208

    @JvmStatic
    val highlightedHashtagPageSize: Int get() = if (isValid) configData.highlightedHashtagPageSize else 25
    @JvmStatic
    val maxGroupConversationMembers: Int get() = if (isValid) configData.maxGroupConversationMembers else 8

    @JvmStatic
    val postDetailCss get() = if (isValid) configData.postDetailCss else String.empty()
    @JvmStatic
    val postDetailCssOverride get() = if (isValid) configData.postDetailCssOverride else String.empty()
    @JvmStatic
    val termsOfUseLink get() = if (isValid) configData.termsOfUseLink else String.empty()
    @JvmStatic
    val privacyPolicyLink get() = if (isValid) configData.privacyPolicyLink else String.empty()
    @JvmStatic
    val analyticsKey get() = if (isValid) configData.analyticsKey else String.empty()

    @JvmStatic
    val replyPageSize get() = if (isValid) configData.replyPageSize else 5
    @JvmStatic
    val commentPageSize get() = if (isValid) configData.commentPageSize else 5
    @JvmStatic
    val chatPageSize get() = if (isValid) configData.chatPageSize else 25

    @JvmStatic
    val countdownInternalSeconds get() = configData.countdownInternalSeconds
    @JvmStatic
    val maximumLiveTitleLength get() = if (isValid) configData.maximumLiveTitleLength else 50

    @JvmStatic
    val videoProgressFrequency get() = if (isValid) configData.videoProgressFrequency else 0

    @JvmStatic
    val gifPageSize get() = if (isValid) configData.gifPageSize else 25

    @JvmStatic
    val impressionData: ImpressionData get() = if (isValid) configData.impressionData else ImpressionData()

    val minimumDaysBeforeStaleAppUpdatePrompt get() = if (isValid) configData.minimumDaysBeforeStaleAppUpdatePrompt else 3

    val customFieldsPageSize get() = if (isValid) configData.customFieldsPageSize else 25

    val customFieldsSegmentsPerGroupSize get() = if (isValid) configData.customFieldSegmentsPerGroupSize else 10
    val eventIndicatorFetchThrottleMinutes get() = if (isValid) configData.eventIndicatorFetchThrottleMinutes else 30
    val eventIndicatorFetchTimeToLiveMinutes get() = if (isValid) configData.eventIndicatorFetchTimeToLiveMinutes else 40
    // 1440 minutes is 24 hours.
    @JvmStatic
    val feedStaleIntervalMinutes get() = if (isValid) configData.feedStaleIntervalMinutes else 1440

    @JvmStatic
    val linkToastTimeoutSeconds get() = if (isValid) configData.linkToastTimeoutSeconds else 7

    // False before a valid configuration is loaded, and until updateDeviceToken or setDeviceToken
    // stores a non-empty token.
    @JvmStatic
    @get:JvmName("hasDeviceToken")
    val hasDeviceToken get() = isValid && StringUtils.isNotEmpty(configData.installation.deviceToken)
    @JvmStatic
    val hasNewFirstAppInitialExperience get() = isValid && configData.newFirstAppInitialExperience
    // Goes through maintenanceMessageUrl, so it can be true from the saved preference before any
    // fetch.
    @JvmStatic
    val hasMaintenanceMessageUrl get() = !maintenanceMessageUrl.isBlank()
    @JvmStatic
    val deviceToken: String get() = if (isValid) configData.installation.deviceToken else String.empty()
    @JvmStatic
    val installationChannelName: String get() = if (isValid) configData.installation.channelName else String.empty()
    @JvmStatic
    val videoCompletionTriggerPercentage get() = if (isValid) configData.videoCompletionTriggerPercentage else 90
    // Falls back in three steps: the live configuration, then the URL saved by the last stored
    // fetch, then empty. A valid configuration with a blank URL is returned as is, without
    // checking the preference.
    @JvmStatic
    val maintenanceMessageUrl get(): String
    {
        return when
        {
            isValid -> configData.maintenanceMessageUrl
            SharedPrefUtil.contains("pref_maintenance_url") ->
            {
                Timber.w("Maintenance Message URL was not available yet. Falling back to saved URL...")
                SharedPrefUtil.getString("pref_maintenance_url")
            }
            else ->
            {
                Timber.w("Maintenance Message URL was not available!")
                String.empty()
            }
        }
    }
    val intercomApiKey get() = if (isValid) configData.intercomApiKey else String.empty()
    val intercomAppId get() = if (isValid) configData.intercomAppId else String.empty()
    @JvmStatic
    val subscriptionAppleManageLink get() = if (isValid) configData.subscriptionAppleManageLink else String.empty()
    @JvmStatic
    val subscriptionHelpPageLink get() = if (isValid) configData.subscriptionHelpPageLink else String.empty()
    // The server's package name is used only when the configuration is valid and the name is not
    // blank. Otherwise the app context's own package name is used, and an empty string if that is
    // blank too.
    @JvmStatic
    val packageName: String get()
    {
        return if (isValid && configData.androidPackageName.isNotBlank())
        {
            Timber.d("Server-provided package name was available")
            configData.androidPackageName
        }
        else if (!MBApplication.context.packageName.isBlank())
        {
            Timber.w("Fallback: Application-defined package name was available")
            MBApplication.context.packageName
        }
        else
        {
            Timber.e("No package name was available (?!)")
            String.empty()
        }
    }
}
