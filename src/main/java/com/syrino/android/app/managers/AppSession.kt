/*
 * Keeps the app-wide sign-in session in one singleton. Its state includes a numeric session state,
 * the current, intermediate and previous networks, the current user, and a map from network id to
 * user token that is saved to shared preferences. initialize restores the token map and picks a
 * starting state. The public flows (refresh, restore, synchronize, activation, sign-in, sign-up,
 * network creation, termination) check that state or their arguments first, then pass the work to
 * NetworkPresenter with callback objects that route results back to the caller's consumer. The
 * promote and demote methods move networks between the intermediate, current and previous slots.
 * finalizeSession wires up a new session around the current network and user, and
 * cleanUpTerminatedSession tears one down.
 */
package com.syrino.android.app.managers

import app.delay.ActionBiConsumer

import android.annotation.SuppressLint

import callbacks.DispatchConsumer
import app.callbacks2.CompletionCallback
import app.dispatch5.CallbackDispatcher
import app.dispatch5.CallbackDispatcher2
import app.lambdas.SwitchLambda
import app.session.flow.DeferredSessionAction
import app.session.flow.ExternalSignInFailureConsumer
import app.session.flow.LinkedInDismissListener
import app.session.flow.MembershipResultConsumer
import app.session.flow.ObjectConsumer
import app.session.flow.ResultForwardFunction
import app.session.flow.SessionCallbackRouter
import app.session.flow.SessionNetworkFetchConsumer
import app.session.flow.SessionTerminateAction
import app.session.flow.SsoDismissListener
import app.session.flow.UserDataAction
import app.session.flow.UserStateUpdateConsumer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.analytics.DatadogTracker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppSessionState
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookPresenter
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.quiz.data.QuizQuestions
import com.syrino.android.features.search.SearchResults
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent

import timber.log.Timber

/**
 * Java callers reach the members through JvmStatic and JvmName accessors, such as
 * hasCurrentNetwork() and isLoggedInValue().
 */
@Suppress("StaticFieldLeak", "MemberVisibilityCanBePrivate")
object AppSession
{
    // Starts at 0, which initialize treats as not yet initialized. The code's own comments give 1,
    // 10, 11 and 100 as user token available, no primary network, network without a current user,
    // and session ready. It changes only through setState, so every change is logged.
    private var state = 0
    // The JvmName keeps this getter from clashing with the explicit getCurrentState() function on
    // the Java side.
    @get:JvmName("currentStateValue") val currentState get() = state

    @JvmStatic fun getCurrentState(): Int = currentState

    // Maps network id to user token. initialize replaces it wholesale from preferences, and
    // setUserToken changes it and writes it back. An empty string is treated as no token by
    // hasUserToken and as the default by getUserToken.
    var userTokens: MutableMap<Long, String> = mutableMapOf()
    // This is the network that intermediateSignIn and intermediateSignUp authenticate against. It
    // is assigned only by the one-argument setIntermediateNetwork, which rejects invalid networks,
    // and by demoteCurrentNetwork. It is emptied by the clear and promote methods.
    @JvmStatic var intermediateNetwork: Network = Network.EMPTY
        private set
    // userToken and hasCurrentNetwork are derived from this field. It is reset to Network.EMPTY
    // when its own session is cleaned up.
    @JvmField var currentNetwork: Network = Network.EMPTY
    @JvmStatic var currentUser: User = User.empty()
    // This is a val, so it is never replaced. cleanUpTerminatedSession empties it in place.
    val membershipStatus: ExternalMembershipStatus = ExternalMembershipStatus()
    // Filled when promoteIntermediateNetwork pushes the old current network aside, or by
    // promoteIntermediateToPreviousNetwork.
    @JvmStatic var previousNetwork: Network = Network.EMPTY

    // Evaluated on every read from currentNetwork.id. Yields "" when the map has no entry for that
    // id.
    @JvmStatic val userToken get() = getUserToken(currentNetwork.id)
    @JvmStatic @get:JvmName("hasCurrentNetwork") val hasCurrentNetwork get() = currentNetwork.isValid
    @JvmStatic @get:JvmName("hasCurrentUser") val hasCurrentUser get() = currentUser.isValid()
    @JvmStatic @get:JvmName("hasIntermediateNetwork") val hasIntermediateNetwork get() = intermediateNetwork.isValid
    @JvmStatic @get:JvmName("hasPreviousNetwork") val hasPreviousNetwork get() = previousNetwork.isValid
    // Gives the same answer as hasUserToken(currentNetwork.id), because getUserToken returns ""
    // for a missing entry.
    @JvmStatic @get:JvmName("hasUserToken") val hasUserToken get() = userToken.isNotEmpty()

    // Calling this again only logs a warning; it then reloads the token map and works out the
    // state afresh.
    @JvmStatic
    fun initialize(primaryNetwork: Network)
    {
        Timber.d("Initializing App Session Model...")

        if (state != 0)
        {
            Timber.w("The app session manager is being initialized again!")
        }

        // Reads the map that setUserToken last saved under the same preference key.
        userTokens = JsonConverter.deserializeAndSanitizeStringMap(SharedPrefUtil.getString("pref_user_token_v2")).toMutableMap()
        Timber.d("Restored ${userTokens.size} User Token Associations")

        // Example: a valid primary network with id 42 and a stored token for 42 gives state 1, and
        // without a stored token gives state 11. An invalid network gives state 10 and leaves
        // currentNetwork as it was.
        if (primaryNetwork.isValid)
        {
            currentNetwork = primaryNetwork
            // Clearing here means no intermediate network from before initialization stays next to
            // the restored current network.
            clearIntermediateNetwork()
            Timber.d("Setting Current Network: ${currentNetwork.name} (${currentNetwork.id})")

            // This checks only that the key is present, while hasUserToken also requires a
            // non-empty value.
            if (userTokens.containsKey(currentNetwork.id))
            {
                Timber.d("Found a User Token for the supplied network: ${currentNetwork.id}")
                setState(1) // User token available
            }
            else
            {
                Timber.d("Did not find a user token for the primary network.")
                setState(11) // Network without a current user
            }
        }
        else
        {
            Timber.d("No primary network available.")
            setState(10) // No primary network
        }
    }

    // Shorthand for the three-argument refresh with refreshNetwork set to true.
    @JvmStatic
    fun refresh(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult?>)
    {
        refresh(handler, true, onComplete)
    }

    // Skips the network refetch. It wraps onComplete in SessionCallbackRouter(27) so the result
    // passes through that router first. The handler may be null here.
    @JvmStatic
    fun restore(handler: SubscriptionHandler?, onComplete: MNConsumer<AppSessionResult?>)
    {
        refresh(handler, false, SessionCallbackRouter(27, onComplete))
    }

    // Only states 10 and 11 are rejected with invalidState. Any other value, including 0 before
    // initialize, goes ahead.
    @JvmStatic
    fun synchronize(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult?>)
    {
        when (state)
        {
            10 ->
            {
                Timber.w("Attempted to synchronize the user without a primary network!")
                MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            }
            11 ->
            {
                Timber.w("Attempted to synchronize the user without a current user!")
                MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            }
            else ->
            {
                // Reroute refresh call if session is not SSO
                if (!Network.current().isSSO)
                {
                    Timber.w("Attempted to synchronize the user on a non-SSO network. Redirecting to refresh.")
                    refresh(handler, onComplete)
                    return
                }

                // Sync
                NetworkPresenter.synchronizeSSOUser(
                    handler, SessionCallbackRouter(10, onComplete),
                    SessionCallbackRouter(11, onComplete)
                )
            }
        }
    }

    // The three guards run in order, and each one completes onComplete at once. The network is
    // fetched with its stored token only when the id is non-negative, the network is saved, and a
    // non-empty token exists.
    @JvmStatic
    fun activateSession(handler: SubscriptionHandler, networkId: Long, onComplete: MNConsumer<AppSessionResult?>)
    {
        Timber.d("Activating Session for Network $networkId")

        // Example: -1 gives invalidArgument, while 0 passes this check. An unsaved id such as 5
        // then gives invalidSession.
        if (networkId <= -1)
        {
            Timber.e("Activate session was supplied an invalid network ID!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidArgument())
            return
        }
        if (!AppConfig.hasSavedNetwork(networkId))
        {
            Timber.w("Could not find the session for the provided network ID!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidSession())
            return
        }
        if (!hasUserToken(networkId))
        {
            Timber.w("Could not find a saved user token for the provided network ID!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidSession())
            return
        }

        // The saved copy is used only for logging. The fetched network arrives in
        // SessionNetworkFetchConsumer, and errors go to router 9.
        val saved = AppConfig.getSavedNetwork(networkId)
        Timber.d("Re-fetching Saved Network ${saved.name} (${saved.id})")
        NetworkPresenter.getNetwork(handler,
            networkId,
            getUserToken(networkId),
            SessionNetworkFetchConsumer(handler, networkId, onComplete, 0),
            SessionCallbackRouter(9, onComplete)
        )
    }

    // Unlike activateSession, this does not require a saved network or a stored token. The muat is
    // resolved on the server instead. MembershipResultConsumer receives the result together with a
    // DeferredSessionAction for the same network and callback.
    @JvmStatic
    fun activateSessionWithMuat(handler: SubscriptionHandler, networkId: Long, muat: String, onComplete: MNConsumer<AppSessionResult?>)
    {
        Timber.d("Activating Session for Network $networkId with MUAT")

        if (networkId <= -1)
        {
            Timber.e("Activate session was supplied an invalid network ID!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidArgument())
            return
        }
        NetworkPresenter.resolveMuat(
            handler, networkId, muat,
            MembershipResultConsumer(muat, networkId, handler, onComplete, DeferredSessionAction(handler, networkId, onComplete, 0)),
            SessionCallbackRouter(6, onComplete)
        )
    }

    // Refreshes currentNetwork. On success it hands control to a UserDataAction built around the
    // consumer, and errors go through router 23. refresh uses this method when refreshNetwork is
    // true.
    fun fetchNetworkData(consumer: MNConsumer<AppSessionResult?>, handler: SubscriptionHandler?)
    {
        Timber.d("Fetching Network Data: ${currentNetwork.name} (${currentNetwork.id})")
        currentNetwork.refresh(
            handler,
            UserDataAction(handler, consumer, 1),
            SessionCallbackRouter(23, consumer)
        )
    }

    // This overload does not assign intermediateNetwork itself. It requests the network by id with
    // false as the flag, leaves success to router 14 and sends errors to router 16.
    @JvmStatic
    fun setIntermediateNetwork(handler: SubscriptionHandler, networkId: Long, onResult: MNConsumer<AppSessionResult?>)
    {
        Timber.d("Requesting Network Data from Network ID: $networkId")

        NetworkPresenter.getNetwork(
            handler, networkId, false,
            SessionCallbackRouter(14, onResult),
            SessionCallbackRouter(16, onResult)
        )
    }

    @JvmStatic
    fun terminateSession(handler: SubscriptionHandler, signOut: Boolean, onComplete: MNConsumer<AppSessionResult?>)
    {
        terminateSession(handler, currentNetwork.id, signOut, onComplete)
    }

    // The API sign-out runs only when signOut is true and a non-empty token exists. In that case
    // SessionTerminateAction and UserStateUpdateConsumer receive the outcome, and this method does
    // no local cleanup. In every other case the local cleanup runs at once and success is
    // reported.
    @JvmStatic
    fun terminateSession(handler: SubscriptionHandler, networkId: Long, signOut: Boolean, onComplete: MNConsumer<AppSessionResult?>)
    {
        Timber.d("Terminating Session for Network $networkId")
        // Sign out through the API when requested and a user token exists
        if (signOut && hasUserToken(networkId))
        {
            NetworkPresenter.signOut(handler,
                networkId,
                getUserToken(networkId),
                SessionTerminateAction(networkId, onComplete, 0),
                UserStateUpdateConsumer(networkId, onComplete, 0)
            )
        }
        else
        {
            Timber.w("Could not find a user token associated with the network: $networkId")
            // Cleanup runs before the callback, so the caller already sees the cleared state.
            cleanUpTerminatedSession(networkId)
            MNCallback.safeInvoke(onComplete, AppSessionResult.success())
        }
    }

    @JvmStatic
    fun setIntermediateNetwork(network: Network)
    {
        // An invalid network is ignored, and any existing intermediate network stays in place.
        if (!network.isValid)
        {
            Timber.w("Attempted to set an invalid network as the intermediate network")
            return
        }

        Timber.d("Setting Intermediate Network: ${network.name} (${network.id})")
        intermediateNetwork = network
    }

    @JvmStatic
    fun clearIntermediateNetwork()
    {
        // Does nothing when no valid intermediate network is set.
        if (intermediateNetwork.isValid)
        {
            Timber.d("Clearing Intermediate Network: ${intermediateNetwork.name} (${intermediateNetwork.id})")
            intermediateNetwork = Network.EMPTY
        }
    }

    // Runs without any validity check. Example: current A and intermediate B become previous A,
    // current B and intermediate EMPTY. With an empty intermediate, the current network becomes
    // EMPTY. previousNetwork must be assigned before currentNetwork is overwritten.
    fun promoteIntermediateNetwork()
    {
        Timber.d("Promoting Intermediate Network: ${intermediateNetwork.name} (${intermediateNetwork.id})")

        previousNetwork = currentNetwork
        currentNetwork = intermediateNetwork
        intermediateNetwork = Network.EMPTY
    }

    @JvmStatic
    fun promoteIntermediateToPreviousNetwork()
    {
        // Acts only on a valid intermediate network, and leaves currentNetwork untouched.
        if (intermediateNetwork.isValid)
        {
            Timber.d("Promoting Intermediate to Previous: ${intermediateNetwork.name} (${intermediateNetwork.id})")

            previousNetwork = intermediateNetwork
            clearIntermediateNetwork()
        }
    }

    // The reverse of promotion for the current slot. Any existing intermediate network is
    // overwritten, and previousNetwork is unchanged.
    @JvmStatic
    fun demoteCurrentNetwork()
    {
        if (!currentNetwork.isValid)
        {
            Timber.w("Attempt to demote current network with invalid current network")
            return
        }

        Timber.d("Demoting current network to intermediate network: ${currentNetwork.name} (${currentNetwork.id})")

        intermediateNetwork = currentNetwork
        currentNetwork = Network.EMPTY
    }

    // Requires a valid intermediate network. It exchanges the credentials for an access token on
    // that network. Success goes through DispatchConsumer(25), which also carries the credentials,
    // and failure goes to ExternalSignInFailureConsumer.
    @JvmStatic
    fun intermediateSignIn(handler: SubscriptionHandler, user: ExternalUserCredentials, onComplete: MNConsumer<AppSessionResult?>)
    {
        if (!hasIntermediateNetwork)
        {
            Timber.e("Attempted to Sign In without an active intermediate network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }
        NetworkPresenter.userAccessToken(handler,
            intermediateNetwork.id,
            UserAccessTokenBody.createFromCredentials(user),
            DispatchConsumer(handler, onComplete, 25, user) as MNConsumer<UserTokenData>,
            ExternalSignInFailureConsumer(onComplete, user, 0)
        )
    }

    @JvmStatic
    fun intermediateSignUp(handler: SubscriptionHandler, user: ExternalUserCredentials, onComplete: MNConsumer<AppSessionResult?>)
    {
        if (!hasIntermediateNetwork)
        {
            Timber.e("Attempted to Sign Up without an active intermediate network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }

        // Both branches share this completion step, so token sign-up and regular registration
        // finish the same way.
        val finishSignUp = ActionBiConsumer(handler, onComplete, 13)
        // The token path is taken when the credentials hold external credentials or a mobile user
        // access token, and it builds the body with true. Otherwise a new user is registered with
        // a null network part, unlike createNetwork, which passes a registration.
        if (user.hasExternalCredentials() || user.hasMobileUserAccessToken())
        {
            Timber.d("Signing up with Token Credentials...")
            NetworkPresenter.userAccessToken(handler, intermediateNetwork.id, UserAccessTokenBody.createFromCredentials(user, true),
                DispatchConsumer(handler, finishSignUp, 23, onComplete) as MNConsumer<UserTokenData>,
                SessionCallbackRouter(15, onComplete)
            )
        }
        else
        {
            Timber.d("Signing up with Regular Credentials...")
            NetworkPresenter.registerNewUser(handler, intermediateNetwork.id, UserBody.create(user, null),
                CallbackDispatcher(finishSignUp, 10) as MNConsumer<UserData?>,
                SessionCallbackRouter(25, onComplete)
            )
        }
    }

    @JvmStatic
    fun getUserToken(networkId: Long): String
    {
        // Returns "" for any network id without an entry.
        return HackUtil.getOrDefault(userTokens, networkId, "")
    }

    @JvmStatic
    fun hasUserToken(networkId: Long): Boolean
    {
        // Both the key and a non-empty value are required. The == true comparison also returns
        // false for a null value.
        return userTokens.containsKey(networkId) && userTokens[networkId]?.isNotEmpty() == true
    }

    // An empty token deletes the entry; setting "abc" for network 7 stores it, and then setting ""
    // for 7 removes it. The map is written to preferences on every call, even when nothing
    // changed.
    fun setUserToken(networkId: Long, token: String)
    {
        if (token.isNotEmpty())
        {
            Timber.d("Associating Network [$networkId] with User Token")
            userTokens[networkId] = token
        }
        else if (userTokens.containsKey(networkId))
        {
            Timber.d("Removing Mapped User Token for Network: $networkId")
            userTokens.remove(networkId)
        }

        // Serializes a snapshot copy of the map.
        SharedPrefUtil.putString("pref_user_token_v2", JsonConverter.serializeStringMap(userTokens.toMap()))
    }

    // 100 is the session ready state
    @get:JvmName("isLoggedInValue") val isLoggedIn get() = hasUserToken && hasCurrentUser && state == 100

    // All three conditions must hold. A valid token and user in state 1 are still not logged in.
    @JvmStatic fun isLoggedIn(): Boolean = isLoggedIn

    // Accepts any integer without checking the transition. The only side effect is logging both
    // states' display strings.
    @JvmStatic
    fun setState(state: Int)
    {
        val next = AppSessionState.getDisplayString(state)
        val current = AppSessionState.getDisplayString(this.state)
        Timber.d("State Change: [$current] --> [$next]")
        this.state = state
    }

    // Sends the user and network registration together. Results go to routers 7 and 8, and the
    // session state is not touched here.
    fun createNetwork(
        handler: SubscriptionHandler,
        user: ExternalUserCredentials,
        network: ExternalNetworkRegistration,
        onComplete: MNConsumer<AppSessionResult?>
    )
    {
        Timber.d("Creating New Network...")
        NetworkPresenter.createNetwork(
            handler, UserBody.create(user, network),
            SessionCallbackRouter(7, onComplete),
            SessionCallbackRouter(8, onComplete)
        )
    }

    // Allowed only in state 100. The membership is deleted on the server, with success going to
    // CompletionCallback(6) and errors to router 13. No local cleanup happens in this method.
    @JvmStatic
    fun terminateAccount(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult?>)
    {
        if (state != 100)
        {
            Timber.d("Can not delete the current user account outside of a session ready state!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
            return
        }

        Timber.d("Terminating User Account: ${currentUser.email}")
        NetworkPresenter.deleteNetworkMembership(
            handler, CompletionCallback(6, onComplete),
            SessionCallbackRouter(13, onComplete)
        )
    }

    // Reports through an MNAction and a CommandError consumer rather than an AppSessionResult.
    // Success passes through DispatchConsumer(24), which also holds onError.
    fun restoreUserMembership(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError?>)
    {
        Timber.d("Attempting to restore user network membership...")
        NetworkPresenter.restoreNetworkMembership(
            handler, DispatchConsumer(handler, onSuccess, 24, onError) as MNConsumer<UserData>,
            SessionCallbackRouter(12, onError)
        )
    }

    // The Disposable returned by subscribe is discarded, so this authentication cannot be
    // cancelled through a SubscriptionHandler. The two ObjectConsumer wrappers take indexes 0 and
    // 1 for the success and error paths.
    @SuppressLint("CheckResult")
    fun authorizeFacebook(user: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        ExternalFacebookPresenter.authenticate()
            .subscribe(ObjectConsumer(SwitchLambda(user, onSuccess, 14), 0), ObjectConsumer(ResultForwardFunction(0, onError), 1))
    }

    // onError is passed straight to the sign-in handler. Success is wrapped together with the
    // credentials in CallbackDispatcher2(15).
    fun authorizeGoogle(user: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        ExternalGoogleSignInHandler.startSignIn(
            CallbackDispatcher2(user, onSuccess, 15) as MNConsumer<Any?>,
            onError
        )
    }

    fun authorizeLinkedIn(user: ExternalUserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // The listener gets the dialog itself as well as the callbacks, and it is attached before
        // show so that the dismissal is observed.
        val linkedInDialog = ExternalLinkedInDialog()
        linkedInDialog.addOnDismissListener(LinkedInDismissListener(user, onSuccess, linkedInDialog, onError))
        linkedInDialog.show()
    }

    fun authorizeSso(user: ExternalUserCredentials, title: MNString, authUrl: String, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // The non-null assertion throws if create returns null. The dialog is shown through
        // FragmentNavigator rather than directly.
        val sso = ExternalSSOAuthDialog.create(title, authUrl)!!
        sso.addOnDismissListener(SsoDismissListener(user, onSuccess, onError))
        FragmentNavigator.showDialog(sso)
    }

    // Expects currentNetwork and currentUser to already hold the new session's values. The token
    // mapping, the Crashlytics id, the primary network and analytics all read them. The session
    // state is not changed here.
    fun finalizeSession(token: String)
    {
        Timber.d("Finalizing New Session...")

        Timber.d("Resetting Global Models...")
        NotificationManager.clear()
        AppModel.getInstance().reset()
        Conversations.clear()
        Presence.clear()
        IndicatorsRepository.clear()
        Spaces.onSessionInitialize()
        Feed.onSessionInitialize()
        QuizQuestions.onSessionInitialize()

        // Realtime is unregistered and cleared before it is resumed and registered again below, so
        // channels from the previous session do not stay active.
        RealtimeSession.unregisterSessionChannels()
        Realtime.clearAndStop()

        Timber.d("Mapping User Token...")
        // Stored under currentNetwork.id and saved to preferences. An empty token would remove the
        // mapping instead.
        setUserToken(currentNetwork.id, token)

        Timber.d("Configuring Crashlytics...")
        FirebaseCrashlytics.getInstance().setUserId(currentUser.id.toString())
        IntercomUtil.registerUser()

        Timber.d("Configuring Realtime Communication...")
        Realtime.resume()
        RealtimeSession.registerSessionChannels()

        Timber.d("Setting Network as Primary...")
        AppConfig.setPrimaryNetwork(currentNetwork)

        Timber.d("Finalizing User...")
        currentUser.registerAnalytics()
        RemoteAsset.preloadImage(currentUser.avatarUrl)
    }

    // Only state 10 is rejected, so state 11 still proceeds. With refreshNetwork true, the network
    // is fetched first and CallbackDispatcher2(14) chains the user data step after it. With false,
    // that step runs at once on the calling thread.
    @JvmStatic
    fun refresh(handler: SubscriptionHandler?, refreshNetwork: Boolean, onComplete: MNConsumer<AppSessionResult?>)
    {
        if (state == 10)
        {
            Timber.w("Attempted to refresh the session without a primary network!")
            MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
            return
        }

        // UserDataAction with index 0 carries out the user data step, and its result goes to
        // onComplete.
        val userData: MNAction = UserDataAction(handler, onComplete, 0)

        if (refreshNetwork) fetchNetworkData(CallbackDispatcher2(userData, onComplete, 14) as MNConsumer<AppSessionResult?>, handler)
        else userData.run()
    }

    // The sticky destination, the saved network and the token are removed for any network. The
    // global teardown runs only when networkId matches the current network. Example: cleaning up
    // network 8 while network 3 is current leaves the session running.
    fun cleanUpTerminatedSession(networkId: Long)
    {
        Timber.d("Cleaning Up Terminated Session for Network $networkId")

        Timber.d("Cleaning Up Sticky Space")
        SharedPrefUtil.removeValue(SharedPrefsConfig.getStickyNavigationDestinationKey())

        Timber.d("Removing Saved Network...")
        AppConfig.removeSavedNetwork(networkId)

        Timber.d("Removing User Token...")
        setUserToken(networkId, "")

        // This comparison must run before currentNetwork is reset further down.
        if (networkId == currentNetwork.id)
        {
            Timber.d("-- This is the Current Network --")

            // Closes the PiP window when user logs out
            MBApplication.eventBus.send(PipWindowForceCloseEvent(), MBApplication.scope)
            Timber.d("Stopping Realtime Communication...")
            RealtimeSession.unregisterSessionChannels()
            Realtime.clearAndStop()

            Timber.d("Resetting Global Models...")
            NotificationManager.clear()
            // Sign-out uses cleanUpWhenSignOut here, while finalizeSession uses reset on the same
            // model.
            AppModel.getInstance().cleanUpWhenSignOut()
            Conversations.clear()
            Presence.clear()
            Spaces.onSessionTerminate()
            IndicatorsRepository.clear()
            Feed.onSessionTerminate()
            QuizQuestions.onSessionTerminate()
            SearchResults.clear()

            Timber.d("Cleaning Up WebView...")
            HtmlComponent.clearCacheAndCookies() //Clear the web view cookies

            Timber.d("Clearing Current User...")
            // The user and network are cleared only after the models and realtime are torn down.
            currentUser = User.empty()

            Timber.d("Clearing Current Network...")
            currentNetwork = Network.EMPTY

            Timber.d("Clearing Crashlytics...")
            FirebaseCrashlytics.getInstance().setUserId("")
            IntercomUtil.logoutUser()

            Timber.d("Shutting down Datadog RUM...")
            DatadogTracker.disableRUM()

            ExternalOnboarding.clear()
            // membershipStatus is a val, so it is emptied in place rather than replaced.
            membershipStatus.clear()

            Timber.d("Updating State...")
            // With state 10, refresh and synchronize reject calls until initialize or another
            // setState runs.
            setState(10) // No primary network
        }
    }
}
