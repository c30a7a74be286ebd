/*
 * Routes deep-link URIs to handler methods of DeepLinkRouter through a route tree that is built
 * once, by reflection, when the object is first used. handleLink turns a URI into a
 * DeepLinkContext builder with resolveLink, then either parks the context as pendingLink or marks
 * the manager BUSY and starts fetchRelevantData; invokeLink later runs the handler, and may first
 * activate a session for another network. A single state field gates the whole flow: isBlocked
 * turns away new and deferred links while the state is UNINITIALIZED, PARSING, BUSY or
 * BUSY_SESSION. lastLinkTime is stamped by each entry point and drives the five-second
 * isCoolDownActive window.
 */
package com.syrino.android.app.navigation.deeplink

import actions.ResultConsumer
import android.net.Uri
import app.callbacks2.CompletionCallback
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.isNumeric
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.KeyedTree
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import app.deeplink2.DeepLinkFetchCallback
import app.deeplink2.DeepLinkResultConsumer
import app.deeplink2.LinkNodeEntry
import app.network.callbacks2.RequestCallbackDispatcher
import results.DeferredResultHandler
import app.callbacks4.AppActionRunner
import timber.log.Timber
import java.lang.reflect.Method
import java.util.Date

object DeepLinkManager
{

    // Starts as UNINITIALIZED, so isBlocked refuses links and clearDeferredLink refuses to clear
    // until init finishes. Every change goes through setState, which logs the transition.
    private var state: DeepLinkState = DeepLinkState.UNINITIALIZED


    //region Route Tree Setup
    internal var pendingLink: DeepLinkContext? = null
    // Epoch milliseconds of the last call to handleLink, handleDeferredLink or invokeLink. It
    // stays zero until then, so the cool-down is inactive at start.
    private var lastLinkTime: Long = 0

    // Each level is keyed by one path segment, which is a literal, a field name or "*". Only nodes
    // that end an annotated path carry a LinkNodeEntry.
    private val routeTree: KeyedTree<String, LinkNodeEntry> = KeyedTree("root", null)

    // Runs once, on first access to the object. Every MNDeepLink annotation on DeepLinkRouter's
    // declared methods becomes a path in routeTree, and the state moves to READY only after all of
    // them are bound.
    init {
        Timber.d("Initializing Deep Link Mapping...")
        for (method: Method in DeepLinkRouter::class.java.declaredMethods) {
            annotations@ for (annotation: MNDeepLink in method.getAnnotationsByType(MNDeepLink::class.java)) {
                Timber.d("Binding handler ${method.name}() to path: ${annotation.path}")

                // The signature check only logs; a method with the wrong parameters is still
                // bound.
                if (OsUtil.isOreoOrAbove()) {
                    if (!(method.parameterTypes.size == 1 &&
                            method.parameterTypes.first() == DeepLinkContext::class.java)
                    ) {
                        Timber.e("Invalid link handler method signature!")
                    }
                }

                var node = routeTree.root
                // For example, a path "x/y" creates child x under the root and child y under x,
                // and the handler entry is placed on y.
                val path = annotation.path.split("/")
                for (segment in path) {
                    // A missing segment is added. The conflict checks run only when the segment
                    // already exists as a child: an ID field or string field that sits beside a
                    // different field of the same kind rejects the whole annotation.
                    if (!node.hasChild(segment)) {
                        node.putChild(segment, null)
                    } else if (node.hasAnyChild(*DeepLinkRouter.ALL_ID_FIELDS.filter { it != segment }
                            .toTypedArray()) && segment.isEqualAny(*DeepLinkRouter.ALL_ID_FIELDS)
                    ) {
                        Timber.e("Could not bind route! Ambiguous field segment conflicts with existing value segment!")
                        // Skips the rest of this path; nodes already created for earlier segments
                        // stay in the tree with no value.
                        continue@annotations
                    } else if (node.hasAnyChild(*DeepLinkRouter.ALL_STRING_FIELDS.filter { it != segment }
                            .toTypedArray()) && segment.isEqualAny(*DeepLinkRouter.ALL_STRING_FIELDS)
                    ) {
                        Timber.e("Could not bind route! Ambiguous field segment conflicts with existing type segment!")
                        continue@annotations
                    }
                    node = node.getChild(segment)!!
                }
                // If two routes end on the same node, the first binding is kept and the later one
                // is only logged. Which one wins follows the order of declaredMethods, and the JVM
                // does not fix that order.
                if (node.value.isNull) {
                    node.value = LinkNodeEntry(
                        method,
                        annotation.requiresUserSession,
                        annotation.canPathSupportWebRedirect
                    )
                } else {
                    Timber.e("Could not bind route! Ambiguous path matches with an existing path")
                }
            }
        }
        setState(DeepLinkState.READY)
    }

    // Transitions are not validated; any state may follow any other.
    internal fun setState(
        newState: DeepLinkState
    )
    {
        Timber.d("State Change: [${state.name}] --> [${newState.name}]")
        state = newState
    }
    //endregion


    //region Execution
    fun invokeLink(
        context: DeepLinkContext
    )
    {
        lastLinkTime = Date().time

        // bundleToken is stored on DeepLinkContext itself, so it is shared by all later contexts
        // and not kept per link.
        if (context.hasBundleTokenParam()) {
            DeepLinkContext.bundleToken = context.bundleTokenParam
        }

        // Receives the result of either session activation below, built around this context.
        val consumer = DeepLinkResultConsumer<Any>(context, 0) as MNConsumer<AppSessionResult?>
        if (context.hasNetworkId) {
            // A link for a network other than the primary one is rejected. For example, with
            // primary id 5 and a link for 7, the link signals an error; a pending link for 7 is
            // also dropped, while one for 5 is kept.
            if (AppConfig.getPrimaryNetwork().id != context.networkId) {
                Timber.d("Deep Link is for network ${context.networkId} but this single tenant app is for network ${AppConfig.getPrimaryNetwork().id}, halting invokeLink for this link.")

                context.signalError()

                pendingLink?.let {
                    if (AppConfig.getPrimaryNetwork().id != it.networkId) clearDeferredLink()
                }
                return
            }

            if (context.hasMuatParam()) {
                Timber.d("Deep Link has an Mobile User Access Token. Deferring and attempting authentication...")
                // BUSY_SESSION makes isBlocked true, so new and deferred links are refused until
                // the activation consumer moves the state on; pendingLink keeps this context
                // meanwhile.
                setState(DeepLinkState.BUSY_SESSION)
                pendingLink = context

                AppSession.activateSessionWithMuat(
                    MBApplication.mainActivity,
                    context.networkId,
                    context.muatParam!!,
                    consumer
                )
                return
            } else if (!Network.isCurrent(context.networkId) || (Network.isCurrent(context.networkId) && ExternalOnboarding.isActive())) {
                Timber.d("Deep Link targets a different network. Deferring and attempting switch...")
                setState(DeepLinkState.BUSY_DEFERRED)
                pendingLink = context

                AppSession.activateSession(
                    MBApplication.mainActivity,
                    context.networkId,
                    consumer
                )
                return
            }
        }
        else if (context.hasMuatParam()) {
            // A MUAT without a network id is dropped, and the link then runs as a normal one.
            Timber.w("Deep Link came has a Mobile User Access Token, but no network ID!")
            context.clearMuat()
        }

        // The notification is marked read before the handler runs, whatever the handler then does.
        if (context.hasNotificationIdParam()) {
            Timber.d("Deep Link came with a Notification ID.")

            NotificationManager.markNotificationAsRead(
                context.notificationIdParam,
                context.originMethodParam
            )
        }

        Timber.d("Invoking Link Handler...")

        context.invokeHandler()
        // After a direct invoke any leftover deferred link is discarded and the state returns to
        // READY (clearDeferredLink sets it only when a link was pending).
        clearDeferredLink()
        setState(DeepLinkState.READY)
    }

    fun shouldDefer(
        context: DeepLinkContext
    ): Boolean
    {
        // States 0, 1, 2, 888 and 999 always defer, before any token is looked at; any other value
        // goes on to the link's own checks.
        when (App.currentState) {
            0,
            1,
            2 -> {
                Timber.d("Deferring: Application not ready yet.")
                return true
            }

            888,
            999 -> {
                Timber.w("Deferring: Application is in an error state (implementation error).")
                return true
            }

            else -> {}
        }

        // A MUAT, invite token or referral token, checked in that order, each skips the onboarding
        // check, so such a link runs at once even if ExternalOnboarding would defer it.
        if (context.hasMuatParam()) {
            Timber.d("No Deferral: Link has a MUAT Available...")
            return false
        }
        else if (context.hasInviteTokenParam()) {
            Timber.d("No Deferral: Link has an Invite Token Available...")
            return false
        }
        else if (context.hasReferralTokenParam()) {
            Timber.d("No Deferral: Link has a Referral Token Available...")
            return false
        }
        else if (ExternalOnboarding.shouldDeferDeepLink(context)) {
            Timber.d("Deferring: External Onboarding")
            return true
        }

        Timber.d("No Deferral: All checks passed. Link allowed to run right now.")
        return false
    }

    @JvmStatic
    fun clearDeferredLink()
    {
        // Refused while UNINITIALIZED or PARSING. The state is reset to READY only when a link was
        // pending, so a call with nothing pending leaves a state such as BUSY unchanged.
        if (state.isEqualAny(DeepLinkState.UNINITIALIZED, DeepLinkState.PARSING)) {
            Timber.w("Clear Blocked: Invalid Manager State: ${state.name}")
            return
        }

        if (pendingLink.isNotNull) {
            Timber.d("Clearing deferred link: %s", pendingLink!!.originalUri)
            pendingLink = null
            setState(DeepLinkState.READY)
        }
    }

    @JvmStatic
    fun handleDeferredLink(
        onResult: MNConsumer<DeepLinkResult>,
        showSpinner: Boolean = false,
        showError: Boolean = true,
        skipDeferCheck: Boolean = false
    )
    {
        // Each early exit reports exactly one result through onResult and changes nothing else.
        if (pendingLink == null) {
            Timber.w("There is no pending deferred link to execute.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.nothingDeferred())
            return
        }

        Timber.d("Handling Deferred Deep Link: %s", pendingLink!!.originalUri)

        // The null check comes first, so an empty queue reports nothingDeferred even while the
        // manager is blocked.
        if (isBlocked) {
            Timber.w("Deep Link Manager blocked from processing deferred links.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.busy())
            return
        }

        // skipDeferCheck lets a caller force the run. Otherwise a link that still needs deferring
        // stays parked, and the state is set to BUSY_DEFERRED.
        if (!skipDeferCheck && shouldDefer(pendingLink!!)) {
            setState(DeepLinkState.BUSY_DEFERRED)
            MNCallback.safeInvoke(onResult, DeepLinkResult.deferred())
            return
        }

        lastLinkTime = Date().time
        if (showSpinner) LoadingDialog.showDark()

        // The callbacks are replaced so that results of this run reach this onResult. The state is
        // not set to BUSY here, so new links are not blocked while the fetch runs.
        pendingLink!!.replaceCallbacks(
            CompletionCallback(28, onResult),
            DeferredResultHandler(showError, onResult)
        )
        pendingLink?.fetchRelevantData(AppActionRunner(6))
    }

    // READY and BUSY_DEFERRED are the states that let links through.
    @JvmStatic
    val isBlocked: Boolean
        get() = state.isEqualAny(
            DeepLinkState.UNINITIALIZED, DeepLinkState.PARSING,
            DeepLinkState.BUSY, DeepLinkState.BUSY_SESSION
        )

    // True for 5000 ms after the last stamp, inclusive. For example, with lastLinkTime 10000 the
    // window is active at 15000 (5000 <= 5000) and inactive at 15001.
    @JvmStatic
    val isCoolDownActive: Boolean
        get() = (Date().time - lastLinkTime) <= 5000

    fun getLastLinkHandled(): Long {
        return this.lastLinkTime
    }

    // READY is set before clearing, so clearDeferredLink is not refused even if the manager was
    // UNINITIALIZED or PARSING.
    fun clearAndReset() {
        LoadingDialog.close()
        setState(DeepLinkState.READY)
        clearDeferredLink()
    }
    //endregion


    //region Handle
    @JvmOverloads
    @JvmStatic
    fun handleLink(
        uri: String?,
        showSpinner: Boolean = false,
        showError: Boolean = true,
        clearDeferred: Boolean = true,
        isSourceExternal: Boolean = false
    ): Boolean
    {
        lastLinkTime = Date().time
        if (showSpinner) LoadingDialog.showDark()
        // showError is wrapped into a ResultConsumer. The overload below stamps lastLinkTime again
        // and does all the gating, so this one only adds the optional spinner.
        return handleLink(uri, clearDeferred, ResultConsumer(showError, 1) as MNConsumer<DeepLinkResult>, isSourceExternal)
    }

    @JvmOverloads
    @JvmStatic
    fun handleLink(
        uri: String?,
        clearDeferred: Boolean,
        onResult: MNConsumer<DeepLinkResult>,
        isSourceExternal: Boolean = false
    ): Boolean
    {
        lastLinkTime = Date().time
        Timber.d("Handling Deep Link URI: %s", uri)

        // The app error check runs before any state change or clearing, so a rejected link leaves
        // pendingLink untouched.
        if (App.isErrorState || App.isFailedState) {
            Timber.w("Unable to process any deep links when the application is in an error state.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.appError())
            return false
        }

        // The pending link is cleared only while the manager is not blocked, so a link parked for
        // an ongoing session activation is kept.
        if (pendingLink.isNotNull && clearDeferred && !isBlocked) {
            Timber.d("Caller Clearing Deferred Link!")
            clearDeferredLink()
        }

        // Returns false for rejected or unresolved links, and true when a link is deferred or its
        // fetch has started.
        if (isBlocked) {
            Timber.w("Deep Link Manager blocked from processing any new links, state = ${state.name}")
            MNCallback.safeInvoke(onResult, DeepLinkResult.busy())
            return false
        }

        Timber.d("Resolving Deep Link: $uri")
        // A null uri skips resolution and ends up reported as unresolved below.
        val mutableResult = uri?.let { resolveLink(it) }

        if (mutableResult != null) {
            // The handlers are attached before build, so the built context carries them into
            // fetchRelevantData.
            mutableResult.setSuccessHandler(CompletionCallback(29, onResult))
            mutableResult.setErrorHandler(RequestCallbackDispatcher(12, onResult as MNConsumer<Any>) as MNConsumer<CommandError>)
            mutableResult.setIsSourceExternal(isSourceExternal)
        }

        if (mutableResult == null) {
            Timber.w("Deep Link could not be resolved.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.unresolved())
            return false
        }
        else {
            val context: DeepLinkContext = mutableResult.build()

            // A deferred link replaces any pending one and reports deferred; the return value is
            // still true even though nothing ran yet.
            if (shouldDefer(context)) {
                pendingLink = context

                setState(DeepLinkState.BUSY_DEFERRED)
                MNCallback.safeInvoke(onResult, DeepLinkResult.deferred())
                return true
            }

            // BUSY blocks every other link until the fetch callback moves the state on.
            setState(DeepLinkState.BUSY)
            context.fetchRelevantData(
                DeepLinkFetchCallback(context, 0)
            )
        }

        return true
    }

    /**
     * Walks the route tree along the URI's path segments and returns a builder bound to the matching handler,
     * or null if no handler matches.
     */
    private fun resolveLink(
        uri: String
    ): DeepLinkContext.Builder?
    {
        val parsedUri = Uri.parse(uri)
        val builder = DeepLinkContext.Builder(uri)

        // Every value of a repeated parameter is kept; for example, ?a=1&a=2 stores a -> [1, 2].
        val queryFields = HashMap<String, List<String>>()
        for (name in parsedUri.queryParameterNames) {
            queryFields[name] = parsedUri.getQueryParameters(name)
        }
        builder.setQueryFields(queryFields)

        // A copy is used because the prefix handling below removes and inserts segments.
        val segments = ArrayList(parsedUri.pathSegments)
        Timber.d("Path segments before web link/hosts check: $segments")

        // Web links carry an app prefix that is not part of the route; other schemes use the host as the first segment
        if (parsedUri.path!!.startsWith("/app/1038968/")) {
            Timber.d("Removing App Link Prefix (Old Style)")
            segments.removeAt(0)
            segments.removeAt(0)
        } else if (parsedUri.path!!.startsWith("/1038968/")) {
            Timber.d("Removing App Link Prefix (New Style)")
            segments.removeAt(0)
        } else if (!parsedUri.host.isNullOrBlank()) {
            Timber.d("Not a web link, adding host: ${parsedUri.host}")
            segments.add(0, parsedUri.host)
        }
        Timber.d("Parsed Path Segments: $segments")

        val wildcardCapture = ArrayList<String>()
        var node = routeTree.root
        var capturingWildcard = false
        // Matching order at each level is: literal child, then a numeric segment into an ID field,
        // then any string field, then the wildcard.
        for (segment in segments) {
            if (capturingWildcard) {
                wildcardCapture.add(segment)
                continue
            }

            if (node.hasChild(segment!!)) {
                node = node.getChild(segment)!!
                continue
            }

            if (node.hasAnyChild(*DeepLinkRouter.ALL_ID_FIELDS) && segment.isNumeric) {
                // When several ID fields exist at this level, the first key found takes the value.
                // If isNumeric accepts a segment that toLongOrNull cannot parse, the whole link is
                // unresolved.
                val field = node.findAnyChildrenKeys(*DeepLinkRouter.ALL_ID_FIELDS).first()
                val id = segment.toLongOrNull()
                if (id.isNull) {
                    Timber.w("Path segment \"$segment\" expected numeric value but could not be parsed")
                    return null
                }
                builder.setPathField(field, id!!)
                node = node.getChild(field)!!
            } else if (node.hasAnyChild(*DeepLinkRouter.ALL_STRING_FIELDS)) {
                // Any segment fits a string field, including a numeric one at a level that has no
                // ID field.
                val field = node.findAnyChildrenKeys(*DeepLinkRouter.ALL_STRING_FIELDS).first()
                builder.setPathField(field, segment)
                node = node.getChild(field)!!
            } else if (node.hasChild("*")) {
                // Everything from here on is handed to the handler as the wildcard capture
                wildcardCapture.add(segment)
                // From now on, the checks above are skipped, even for segments that match a
                // literal route.
                capturingWildcard = true
                node = node.getChild("*")!!
            } else {
                Timber.w("Deep Link segment \"$segment\" did not match any known path node")
                return null
            }
        }

        // A path that ends on a node without a handler may take one more step: into the first
        // optional-field child, otherwise into the wildcard child. For example, "x" can reach a
        // handler on "x/<optional field>" without setting that field.
        if (node.value.isNull) {
            val optionalFields = node.findAnyChildrenKeys(*DeepLinkRouter.ALL_OPTIONAL_FIELDS)
            if (optionalFields.isNotEmpty()) {
                val field = optionalFields.first()
                Timber.d("Found node \"${node.key}\" with optional field \"$field\"")
                node = node.getChild(field)!!
            } else if (node.hasChild("*")) {
                Timber.d("Found node \"${node.key}\" with wildcard field")
                node = node.getChild("*")!!
            } else {
                Timber.w("Deep Link path did not resolve to an actionable handler")
                return null
            }
        }

        builder.setTargetMethod(node.value!!.method)
        // The route's requiresUserSession flag is passed to the builder as the app-ready state.
        builder.setAppReadyState(node.value!!.requireSession)
        builder.setCanPathSupportWebRedirect(node.value!!.canPathSupportWebRedirect)
        // A capture is set only when the wildcard consumed segments in the loop; a wildcard
        // reached in the final step leaves it unset.
        if (capturingWildcard) {
            builder.setWildcardCapture(wildcardCapture)
        }
        return builder
    }
    //endregion
}
