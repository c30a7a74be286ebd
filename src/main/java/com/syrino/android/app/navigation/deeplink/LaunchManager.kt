/*
 * Decides whether and how an incoming or pending Intent's deep link is resolved, and tracks a
 * shared parsing state while that happens. tryHandlingIntent filters the intent, records
 * push-click analytics, and then runs an IntentLaunchAction either directly or through a Branch
 * session. handleDeferredIntentOrDeepLink later replays pendingIntent through fetchDeepLink, or
 * hands off to DeepLinkManager when there is none. fetchDeepLink sets state to PARSING before its
 * network request, and both entry points refuse new work while state is UNINITIALIZED or PARSING.
 */
package com.syrino.android.app.navigation.deeplink

import app.dispatch7.IntentLaunchAction
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.DispatchingCallback
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isFromMNSource
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNull
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import app.actions2.DeepLinkResultConsumer
import handlers.DeepLinkResultHandler
import io.branch.referral.Branch
import app.deeplink2.DeepLinkResolver
import timber.log.Timber

object LaunchManager
{
    enum class State { UNINITIALIZED, READY, PARSING }

    const val MESSAGE_ID_QUERY_PARAM = "chat_id"

    // When non-null, handleDeferredIntentOrDeepLink resolves this intent's link; when null, it
    // falls back to DeepLinkManager's own deferred link.
    var pendingIntent: Intent? = null
    // Each assignment, including those made through setState, logs the transition from the old
    // value to the new one before storing it.
    var state: State = State.UNINITIALIZED
        set(value) {
            Timber.d("Launch Manager State Change: [${field.name}] --> [${value.name}]")
            field = value
        }

    init
    {
        Timber.d("Initializing Launch Manager")
        // Referencing the object forces DeepLinkManager to initialize before this manager reports
        // READY.
        DeepLinkManager
        setState(State.READY)
    }

    internal fun setState(newState: State) { state = newState }

    internal fun fetchDeepLink(
        intent: Intent,
        onResult: (DeepLinkResult) -> Unit
    )
    {
        val link = intent.data
        val linkUrl = link.toString()
        // The flag is true whenever the intent does not pass isFromMNSource, and it is passed to
        // both resolvers.
        val isInLaunch = intent.isFromMNSource().not()

        // Set before the request, so both entry points reject other intents until something moves
        // the state back out of PARSING.
        setState(State.PARSING)

        Timber.d("Attempting to get deep link for ${linkUrl}")
        // Only the request uses the encoded form; both resolvers receive the raw linkUrl.
        val encodedUrl = UrlUtil.ensureUrlEncoded(linkUrl)
        NetworkPresenter.getDeepLink(
            MBApplication.mainActivity,
            encodedUrl,
            DeepLinkResolver(onResult, isInLaunch, linkUrl),
            DeepLinkResolver(isInLaunch, onResult, linkUrl),
        )
    }

    // Only the App.currentState values in the branches below defer; any other value, for example
    // 2, returns false.
    internal fun shouldDefer(): Boolean
    {
        val shouldDefer: Boolean
        val currentState = App.currentState

        // 0 and 1 mean the app is still starting up; 888 and 999 are error states
        when (currentState)
        {
            0, 1     ->
            {
                Timber.d("Deferring: Application not ready yet.")
                shouldDefer = true
            }

            888, 999 ->
            {
                Timber.w("Deferring: Application is in an error state (implementation error).")
                shouldDefer = true
            }

            else     -> shouldDefer = false
        }

        return shouldDefer
    }

    fun handleDeferredIntentOrDeepLink(
        onResult: (DeepLinkResult) -> Unit,
        showSpinner: Boolean = false,
        showError: Boolean = true,
        skipDeferCheck: Boolean = false
    )
    {
        pendingIntent
            ?.also { intent ->
                Timber.d("Handling Deferred Deep Link: $intent")

                // This busy check runs even when skipDeferCheck is true, which bypasses only the
                // readiness check below. A busy result leaves pendingIntent untouched.
                if (state.isEqualAny(State.UNINITIALIZED, State.PARSING))
                {
                    Timber.w("Deep Link Manager blocked from processing deferred links.")
                    onResult(DeepLinkResult.busy())
                    return
                }
                else if (!skipDeferCheck && shouldDefer())
                {
                    onResult(DeepLinkResult.deferred())
                    return
                }

                if (showSpinner)
                {
                    LoadingDialog.showDark()
                }

                // The spinner is shown before the fetch starts, and onResult is wrapped together
                // with the showError flag.
                fetchDeepLink(intent, DeepLinkResultHandler(showError, onResult, 3))
            }
            ?: run {
                Timber.w("There is no pending deferred intent to execute, trying to handle deferred deep link.")
                DeepLinkManager.handleDeferredLink(
                    DeepLinkResultConsumer(onResult),
                    showSpinner,
                    showError,
                    skipDeferCheck
                )
            }
    }

    fun tryHandlingIntent(
        activity: Activity,
        intent: Intent
    )
    {
        Timber.d("Attempting to handle intent.")

        // Intents for this host return before any analytics or state change.
        if (intent.data?.host?.equals("community.onelink.example") == true)
        {
            Timber.d("AppsFlyer intent detected, ignoring.")
            return
        }

        // An intent continues if it has either a data URI or a "link" extra, even when the other
        // is absent.
        if (intent.data.isNull() && intent.hasExtra("link").not())
        {
            Timber.d("Intent Data/Extras Empty. There was no Deep Link to handle.")
            return
        }

        val url = intent.getStringExtra("link")
        if (url != null)
        {
            val uri = Uri.parse(url)

            if(uri != null)
            {
                val originMethod = uri.getQueryParameter("origin_method")
                val chatId = uri.getQueryParameter(MESSAGE_ID_QUERY_PARAM)

                // The analytics event needs both a mobile_push origin and a non-blank chat id. It
                // is sent before the busy check, so clicks arriving while parsing are still
                // recorded.
                if(originMethod == "mobile_push" && chatId.isNotBlankOrNull())
                {
                    LegacyAnalytics.sendEvent(
                        "new space chat message push notification",
                        "click",
                        "chat",
                        chatId
                    )
                }
            }
        }

        // A second intent arriving mid-parse is dropped, not queued.
        if (state.isEqualAny(State.UNINITIALIZED, State.PARSING))
        {
            Timber.d("Launch Manager is currently processing another intent.")
            return
        }

        Timber.d("Trying to handle Intent as Branch IO Link (First).")
        val executeDeepLinkAction = IntentLaunchAction(1, intent)

        // Only data URIs carrying a link_click_id query parameter take the Branch path; a null
        // data URI counts as not Branch.
        val isBranchIOLink = intent.data?.let { uri ->
            UrlUtil.hasUrlQuery(
                uri.toString(),
                "link_click_id",
                true
            )
        } == true

        if (isBranchIOLink)
        {
            // PARSING is set before initSession, so the state is already blocking when the Branch
            // callback later dispatches the launch action.
            setState(State.PARSING)

            Branch.getInstance()
                ?.also { branch ->
                    branch.initSession(
                        DispatchingCallback(executeDeepLinkAction, 29),
                        intent.data,
                        activity
                    )
                }
                ?: run {
                    // Without a Branch instance, the action runs immediately even though state
                    // remains PARSING.
                    Timber.w("Could not get Branch instance")
                    executeDeepLinkAction()
                }
        }
        else executeDeepLinkAction()
    }

}
