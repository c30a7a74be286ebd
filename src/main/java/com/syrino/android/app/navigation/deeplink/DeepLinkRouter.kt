/*
 * Routes app deep links to screens: each method is registered for one or more URL path patterns
 * through MNDeepLink annotations and receives a DeepLinkContext holding the values parsed from the
 * link. Handlers read ids, tabs and query parameters from that context and then call a navigation
 * command, a controller, a fragment's show(), or a NetworkPresenter request. Each handler reports
 * its outcome on the same context through signalSuccess or signalError. It does so either right
 * away, inside an asynchronous callback, or by handing the context to a DeepLinkNavigationHandler
 * or DeepLinkResultConsumer. The constants at the top spell out the placeholder names and bracket
 * styles that the annotation paths use.
 */
package com.syrino.android.app.navigation.deeplink

import android.annotation.SuppressLint

import androidx.lifecycle.lifecycleScope
import app.deeplink2.DeepLinkNavigationHandler
import app.deeplink2.DeepLinkResultConsumer

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

import kotlinx.coroutines.launch

/**
 * The WrongConstant lint check is suppressed for the whole object, so it covers every handler
 * below and not just one call site.
 */
@SuppressLint("WrongConstant")
object DeepLinkRouter
{
    // Each key matches a placeholder name written inside the annotation paths; for example,
    // "post_id" appears as "{post_id}" in the post routes.
    const val POST_ID = "post_id"
    const val COMMENT_ID = "comment_id"
    const val SPACE_ID = "space_id"
    const val USER_ID = "user_id"
    const val TAB_TYPE = "tab_type"
    const val COLLECTION_ID = "collection_id"
    const val NOTIFICATION_ID = "notification_id"
    const val ANNOUNCEMENT_ID = "announcement_id"
    // The Kotlin name differs from the value; the paths use the value, as in
    // "invite/levels/{level_id}".
    const val AMBASSADOR_LEVEL_ID = "level_id"
    const val BUNDLE_ID = "bundle_id"
    const val PINNED_TYPE = "pinned_type"
    const val POST_TYPE = "post_type"
    const val NETWORK_ID = "network_id"

    // Two placeholder styles are used: FIELD_REQUIRED.format(SPACE_ID) gives "{space_id}" and
    // FIELD_OPTIONAL.format(TAB_TYPE) gives "(tab_type)". The paths use the brace form for middle
    // segments and the parenthesis form for trailing ones such as "events/(tab_type)".
    const val FIELD_REQUIRED = "{%s}"
    const val FIELD_OPTIONAL = "(%s)"
    // Holds the bracket characters of both placeholder styles, so removing them from "{space_id}"
    // or "(space_id)" leaves the bare key "space_id".
    val FIELD_TRIM = arrayOf('{', '}', '(', ')')
    const val PATH_SEPARATOR = "/"
    const val WILDCARD = "*"

    // Both plan-about handlers test for this with a case-insensitive substring check against the
    // full original URI, so "/BUY" also counts and the position in the string does not matter.
    const val BUY_PATH_SEGMENT = "/buy"

    // Lists the ten id keys in brace form. The three type keys (tab, post, pinned) are kept apart
    // in the string-field lists. Entries appear in the same order as in ALL_OPTIONAL_ID_FIELDS, so
    // index i names the same key in both arrays.
    val ALL_REQUIRED_ID_FIELDS = arrayOf(
        FIELD_REQUIRED.format(NETWORK_ID),
        FIELD_REQUIRED.format(SPACE_ID),
        FIELD_REQUIRED.format(COLLECTION_ID),
        FIELD_REQUIRED.format(BUNDLE_ID),
        FIELD_REQUIRED.format(USER_ID),
        FIELD_REQUIRED.format(POST_ID),
        FIELD_REQUIRED.format(COMMENT_ID),
        FIELD_REQUIRED.format(ANNOUNCEMENT_ID),
        FIELD_REQUIRED.format(NOTIFICATION_ID),
        FIELD_REQUIRED.format(AMBASSADOR_LEVEL_ID)
    )

    // Holds the same ten keys in the same order as the required list, in parenthesis form.
    val ALL_OPTIONAL_ID_FIELDS = arrayOf(
        FIELD_OPTIONAL.format(NETWORK_ID),
        FIELD_OPTIONAL.format(SPACE_ID),
        FIELD_OPTIONAL.format(COLLECTION_ID),
        FIELD_OPTIONAL.format(BUNDLE_ID),
        FIELD_OPTIONAL.format(USER_ID),
        FIELD_OPTIONAL.format(POST_ID),
        FIELD_OPTIONAL.format(COMMENT_ID),
        FIELD_OPTIONAL.format(ANNOUNCEMENT_ID),
        FIELD_OPTIONAL.format(NOTIFICATION_ID),
        FIELD_OPTIONAL.format(AMBASSADOR_LEVEL_ID)
    )

    // Holds the three keys whose values are names rather than numeric ids, in brace form.
    val ALL_REQUIRED_STRING_FIELDS = arrayOf(
        FIELD_REQUIRED.format(TAB_TYPE),
        FIELD_REQUIRED.format(POST_TYPE),
        FIELD_REQUIRED.format(PINNED_TYPE)
    )

    val ALL_OPTIONAL_STRING_FIELDS = arrayOf(
        FIELD_OPTIONAL.format(TAB_TYPE),
        FIELD_OPTIONAL.format(POST_TYPE),
        FIELD_OPTIONAL.format(PINNED_TYPE)
    )

    // The combined lists are built by array concatenation in declaration order. ALL_ID_FIELDS has
    // 20 entries, ALL_STRING_FIELDS 6, ALL_FIELDS 26 and ALL_OPTIONAL_FIELDS 13.
    val ALL_ID_FIELDS = ALL_REQUIRED_ID_FIELDS + ALL_OPTIONAL_ID_FIELDS
    val ALL_STRING_FIELDS = ALL_REQUIRED_STRING_FIELDS + ALL_OPTIONAL_STRING_FIELDS
    val ALL_FIELDS = ALL_ID_FIELDS + ALL_STRING_FIELDS
    val ALL_OPTIONAL_FIELDS = ALL_OPTIONAL_ID_FIELDS + ALL_OPTIONAL_STRING_FIELDS

    // These are passed by position to getReferredMembers, with the page first and then the count.
    // Both equal 1, so a swapped argument order would not show up in behaviour until one of them
    // changes.
    const val REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED = 1
    const val FIRST_PAGE_REFERRED_MEMBERS = 1

    // Two patterns share this handler. The "/buy" form is told apart by searching the original URI
    // rather than through a parsed field. A session is required here, unlike the external variant
    // below.
    @MNDeepLink(canPathSupportWebRedirect = true, path = "spaces/{network_id}/bundles/{bundle_id}/buy")
    @MNDeepLink(canPathSupportWebRedirect = true, path = "spaces/{network_id}/bundles/{bundle_id}")
    @JvmStatic
    fun launchPlanAbout(context: DeepLinkContext)
    {
        Timber.d("Fetching bundle to launch web page or plan about UI for bundle %s...",
            context.bundleId)

        // This is computed before the asynchronous fetch so the callback captures a fixed value.
        // For example, ".../bundles/42/buy" gives true and ".../bundles/42" gives false.
        val shouldPreloadBuyPage = StringUtils.containsIgnoreCase(context.originalUri, BUY_PATH_SEGMENT)
        // The bundle invite token travels with the id. Plan About is launched only after the full
        // bundle arrives, success is signalled after that launch, and a fetch error is passed on
        // to the context unchanged.
        PaymentUtils.fetchFullBundle(context.bundleId, context.bundleInviteTokenParam,
            { bundle ->
                PaymentController.launchPlanAbout(bundle, shouldPreloadBuyPage)
                context.signalSuccess()
            },
            { error -> context.signalError(error) })
    }

    // These routes skip the session requirement, but the first check below turns them away when
    // the user already holds a token for this network.
    @MNDeepLink(requiresUserSession = false, canPathSupportWebRedirect = true, path = "spaces/{network_id}/external_bundles/{bundle_id}")
    @MNDeepLink(requiresUserSession = false, canPathSupportWebRedirect = true, path = "spaces/{network_id}/external_bundles/{bundle_id}/buy")
    @JvmStatic
    fun launchPlanAboutExternal(context: DeepLinkContext)
    {
        Timber.d("Launching Plan About UI or web page for external bundle %s...",
            context.bundleId)

        if (AppSession.hasUserToken(context.networkId))
        {
            // The message comes from a string resource wrapped as a generic client error. The
            // early return ensures no bundle fetch starts for a logged-in user.
            val error = CommandError.genericClientError(com.syrino.android.TechDebt.resolveString(R.string.external_not_supported_for_logged_user))
            context.signalError(error)
            return
        }

        val shouldPreloadBuyPage = StringUtils.containsIgnoreCase(context.originalUri, BUY_PATH_SEGMENT)
        PaymentUtils.fetchFullBundle(context.bundleId, context.bundleInviteTokenParam,
            { bundle ->
                PaymentController.launchPlanAbout(bundle, shouldPreloadBuyPage)
                context.signalSuccess()
            },
            { error -> context.signalError(error) })
    }

    // The handler only requests the bundle through NetworkPresenter with the main activity.
    // Success is signalled from the request's success callback, so any screen shown is up to that
    // presenter.
    @MNDeepLink(path = "spaces/{network_id}/bundles/{bundle_id}/products")
    @JvmStatic
    fun launchPlanProductList(context: DeepLinkContext)
    {
        Timber.d("Launching Plan Product List for bundle %s...", context.bundleId)

        NetworkPresenter.getBundle(MBApplication.mainActivity, context.networkId,
            context.bundleId, context.bundleInviteTokenParam,
            { context.signalSuccess() },
            { error -> context.signalError(error) })
    }

    // The handler works without a session and does no navigation of its own; it clears the
    // deferred link and adjusts the onboarding credentials before it reports success.
    @MNDeepLink(requiresUserSession = false, path = "spaces/{network_id}")
    @JvmStatic
    fun launchNetwork(context: DeepLinkContext)
    {
        // This runs first, on every path through the method.
        DeepLinkManager.clearDeferredLink()

        // The credentials are touched only while external onboarding is active; otherwise the
        // invite data in the link is ignored.
        if (ExternalOnboarding.isActive())
        {
            val credentials = ExternalOnboarding.getUserCredentials()
            if (!context.inviteData.isEmpty())
            {
                context.inviteData.apply {
                    credentials.inviteToken = token
                    credentials.skipNetworkPayment = skipNetworkPayment
                }
            }
            else
            {
                // With no invite data, both fields are reset, so a token or payment skip left over
                // from an earlier link is not reused for this network.
                credentials.inviteToken = ""
                credentials.skipNetworkPayment = false
            }
        }

        context.signalSuccess()
    }

    // Network creation starts through the onboarding navigator. Success is reported at once,
    // without waiting for that flow.
    @MNDeepLink(requiresUserSession = false, path = "spaces/new")
    @JvmStatic
    fun launchNewNetwork(context: DeepLinkContext)
    {
        Timber.d("Launching New Network Flow...")

        ExternalOnboarding.getNavigator().beginNetworkCreate()
        context.signalSuccess()
    }

    // The outcome is deferred to the command's handlers, so success or failure reflects the
    // navigation itself rather than the dispatch. The referral and invite tokens from the link
    // ride along.
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}")
    @JvmStatic
    fun launchSpace(context: DeepLinkContext)
    {
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) }
            )
        )
    }

    // NavigateToTableOfContents is called with positional arguments: space id, referral token,
    // invite token, success handler, then error handler. Reordering them would mix up the tokens
    // or callbacks.
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/content")
    @JvmStatic
    fun launchCourseContent(context: DeepLinkContext)
    {
        sendNavigationCommand(
            NavigateToTableOfContents(
                context.spaceId,
                context.referralTokenParamOrNull,
                context.inviteTokenParamOrNull,
                { context.signalSuccess() },
                { error -> context.signalError(error) }
            )
        )
    }

    // This pops back to an existing notifications screen rather than pushing a new one, and
    // success is reported right after.
    @MNDeepLink(path = "spaces/{network_id}/notifications")
    @JvmStatic
    fun launchNotifications(context: DeepLinkContext)
    {
        Timber.d("Launching Notifications UI")

        FragmentNavigator.popToNotificationsFragment()
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{network_id}/current_user/saved_posts")
    @JvmStatic
    fun launchSavedPostsList(context: DeepLinkContext)
    {
        Timber.d("Launching Bookmarks List...")

        // A new bookmarks fragment is created and shown, and success follows without waiting on
        // any load.
        SavedPostsFragment
            .create()
            .show()

        context.signalSuccess()
    }

    // The controller builder is configured step by step and only runs on go(); the success and
    // error handlers must be attached before that call.
    @MNDeepLink(path = "spaces/{network_id}/posts/{post_id}")
    @JvmStatic
    fun launchPost(context: DeepLinkContext)
    {
        Timber.d("Launching Post Detail UI for post %s...", context.postId)

        ContentController.selectPostId(context.postId)
            .withForceRefreshCourse(true)
            .withInstanceIndex(iff(context.hasInstanceIndexParam(), context.instanceIndexParam, String.empty()))
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { error -> context.signalError(error) }
            .go()
    }

    // This uses the same post-selection flow as launchPost, but scrolls to the course material and
    // sends no instance index.
    @MNDeepLink(path = "spaces/{network_id}/posts/{post_id}/children")
    @JvmStatic
    fun launchPostChildren(context: DeepLinkContext)
    {
        Timber.d("Launching Post Children UI for post %s...", context.postId)

        ContentController.selectPostId(context.postId)
                .withScrollToCourseMaterial()
                .withForceRefreshCourse(true)
                .withSuccessHandler { context.signalSuccess() }
                .withErrorHandler { error -> context.signalError(error) }
                .go()
    }

    // The handler only fetches the post through NetworkPresenter and signals from its callbacks;
    // no editor is opened in this method.
    @MNDeepLink(path = "spaces/{network_id}/posts/{post_id}/edit")
    @JvmStatic
    fun launchEditArticle(context: DeepLinkContext)
    {
        Timber.d("Launching Edit Article UI for post ${context.postId}...")

        NetworkPresenter.getPost(MBApplication.mainActivity, context.postId,
            { context.signalSuccess() },
            { error -> context.signalError(error) })
    }

    // The comment id from the path becomes the scroll target, while the post is still
    // force-refreshed like the other post routes.
    @MNDeepLink(path = "spaces/{network_id}/posts/{post_id}/comments/{comment_id}")
    @JvmStatic
    fun launchPostComment(context: DeepLinkContext)
    {
        Timber.d("Launching Post Detail UI for post %s and comment %s...", context.postId,
            context.commentId)

        ContentController.selectPostId(context.postId)
            .withForceRefreshCourse(true)
            .withScrollToCommentId(context.commentId)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { error -> context.signalError(error) }
            .go()
    }

    @MNDeepLink(path = "spaces/{network_id}/app-settings/profile")
    @JvmStatic
    fun launchAppSettingsProfileEdit(context: DeepLinkContext)
    {
        Timber.d("Launching Profile Edit from App Settings URI")

        // A present value such as "17" is parsed to the Long 17 and becomes CustomField(17). An
        // absent value falls back to None, so the profile editor opens without scrolling.
        val scrollTarget = context.customFieldScrollIdParam
            ?.let { ProfileEditScrollTarget.CustomField(it.toLong()) }
            ?: ProfileEditScrollTarget.None

        ProfileEditFragment.create(scrollTarget).show()
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{network_id}/app-settings/private-responses")
    @JvmStatic
    fun launchAppSettingsPrivateResponses(context: DeepLinkContext)
    {
        Timber.d("Launching Private Responses from App Settings URI")

        // Unlike the profile route, the same optional parameter is passed through unparsed.
        SettingsPrivateResponsesFragment.create(context.customFieldScrollIdParam).show()
        context.signalSuccess()
    }

    // One consumer serves both branches: it starts the event editor on whichever space it gets and
    // then signals success. A null space skips the editor but still signals success.
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/events/new")
    @JvmStatic
    fun launchNewEvent(context: DeepLinkContext)
    {
        Timber.d("Launching New Event UI for space %s...", context.spaceId)

        val editStartHandler = MNConsumer<OwnableSpace?> { editSpace ->
            editSpace?.editEvent()?.go()
            context.signalSuccess()
        }

        // When the space id equals the network id, the current network is used directly with no
        // fetch; any other id is refreshed first, and only a failed refresh signals an error.
        if (context.spaceIdSameAsNetworkId())
            editStartHandler.accept(Network.current())
        else
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId, editStartHandler::accept,
                { error -> context.signalError(error) })
    }

    // Both branches open the same search screen with the optional search term. The refresh branch
    // does not use the refreshed space; it only delays the screen until the refresh succeeds.
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/search")
    @JvmStatic
    fun launchSearch(context: DeepLinkContext)
    {
        if (context.spaceIdSameAsNetworkId())
        {
            SearchFragment.create(context.spaceId, context.searchParam).show()
            context.signalSuccess()
            Timber.d("Launching Search with an optional search term: ${context.searchParam}")
        }
        else
        {
            OwnableSpace.refresh(
                MBApplication.mainActivity,
                context.spaceId,
                {
                    SearchFragment.create(context.spaceId, context.searchParam).show()
                    context.signalSuccess()
                },
                { error -> context.signalError(error) },
            )
        }
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/search/gallery")
    @JvmStatic
    fun launchSearchGallery(context: DeepLinkContext)
    {
        // Gallery search is delegated to the discovery command, with no invite or referral tokens.
        sendNavigationCommand(
            NavigateToDiscovery(
                spaceId = context.spaceId,
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) }
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/events/(tab_type)")
    @JvmStatic
    fun launchEventsList(context: DeepLinkContext)
    {
        // Only the exact lowercase names pass through. Anything else, including an absent tab or
        // "Past", falls back to "upcoming".
        val eventsTab = when (context.tabType) {
            "nearby" -> "nearby"
            "past" -> "past"
            "yours" -> "yours"
            else -> "upcoming"
        }

        sendNavigationCommand(
            NavigateToEvents(
                spaceId = context.spaceId,
                tab = eventsTab,
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) }
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/event-page")
    @JvmStatic
    fun launchEventPage(context: DeepLinkContext)
    {
        // This is the plain space route with showOnTop set to "event_page", so the space opens
        // with that page on top.
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                showOnTop = "event_page",
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) }
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/event-page/comments/{comment_id}")
    @JvmStatic
    fun launchEventPageComment(context: DeepLinkContext)
    {
        // A comment id of -1 becomes null, so no thread is targeted, while 0 or more is kept. This
        // route passes it as threadId, whereas launchSpacePageComment passes it as commentId.
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                showOnTop = "event_page",
                threadId = context.commentId.takeIf { it > -1 },
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) }
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/page")
    @JvmStatic
    fun launchSpacePage(context: DeepLinkContext)
    {
        // This route is the same as launchEventPage except for the showOnTop value "space_page".
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                showOnTop = "space_page",
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) }
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/page/comments/{comment_id}")
    @JvmStatic
    fun launchSpacePageComment(context: DeepLinkContext)
    {
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                showOnTop = "space_page",
                commentId = context.commentId.takeIf { it > -1 },
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) }
            )
        )
    }

    // A missing verification token is treated as success with no request. When a token is present,
    // finalization runs with it and the result is signalled from that request's callbacks.
    @MNDeepLink(path = "spaces/{network_id}/migrations/customers/verify")
    @JvmStatic
    fun verifyEmail(context: DeepLinkContext)
    {
        context.verificationToken?.let {
            NetworkPresenter.finalizeImportedSubscriptions(MBApplication.mainActivity, it,
                { context.signalSuccess() },
                { error -> context.signalError(error) })
        } ?: context.signalSuccess()
    }

    // The wildcard tail of either pattern is forwarded as the settings path. For example,
    // ".../settings/members" gives "members", and a bare ".../admin/" gives an empty path, which
    // only changes the log line.
    @MNDeepLink(path = "spaces/{network_id}/admin/*")
    @MNDeepLink(path = "spaces/{network_id}/settings/*")
    @JvmStatic
    fun launchSettingsNetwork(context: DeepLinkContext)
    {
        if (context.wildcardPath.isNotEmpty())
            Timber.d("Launching Network Admin Path: %s", context.wildcardPath)
        else
            Timber.d("Launching Network Admin")

        // Only the web-safe query parameters are forwarded to the web UI. A failure is signalled
        // without an error object.
        WebUiNavigator.inNetwork()
            .settingsPath(context.wildcardPath)
            .withQueryParameters(context.webSafeQueryParams)
            .show(
                onSuccess = { context.signalSuccess() },
                onFailure = { context.signalError() }
            )
    }

    // Unlike the network version, the wildcard path is only logged here. The space is refreshed
    // and its editSettings destination is opened instead.
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/admin/*")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/settings/*")
    @JvmStatic
    fun launchSettingsSpace(context: DeepLinkContext)
    {
        if (context.wildcardPath.isNotEmpty())
            Timber.d("Launching Space (%s) Admin Path: %s", context.spaceId, context.wildcardPath)
        else
            Timber.d("Launching Space Admin for space %s", context.spaceId)

        OwnableSpace.refresh(
            MBApplication.mainActivity,
            context.spaceId,
            { space ->
                space?.editSettings()?.go()
                context.signalSuccess()
            },
            { error -> context.signalError(error) },
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/app-settings")
    @JvmStatic
    fun launchSettingsApp(context: DeepLinkContext)
    {
        Timber.d("Launching Application Settings UI")

        // A fresh root settings fragment is pushed on every call, and success is reported right
        // away.
        FragmentNavigator.showFragment(SettingsRootFragment())
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{network_id}/app-settings/notifications")
    @JvmStatic
    fun launchSettingsNotifications(context: DeepLinkContext)
    {
        Timber.d("Launching Notification Settings UI")

        FragmentNavigator.showFragment(SettingsNotificationsFragment.create())
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{network_id}/app-settings/purchase-summary")
    @JvmStatic
    fun launchSettingsPurchases(context: DeepLinkContext)
    {
        Timber.d("Launching Purchase Summary Settings UI")

        // Only a success callback is passed, so this handler has no route to signalError of its
        // own.
        PaymentController.launchPurchases { context.signalSuccess() }
    }

    // The old path delegates with the same context, so the context is signalled only once, by
    // launchSettingsPurchases.
    @MNDeepLink(path = "spaces/{network_id}/app-settings/subscription")
    @JvmStatic
    fun launchSettingsPurchasesLegacy(context: DeepLinkContext)
    {
        Timber.d("Redirecting legacy link to non-legacy route...")

        launchSettingsPurchases(context)
    }

    @MNDeepLink(path = "spaces/{network_id}/app-settings/purchase-summary/bundles/{bundle_id}")
    @JvmStatic
    fun launchSettingsPlanDetail(context: DeepLinkContext)
    {
        Timber.d("Launching Plan Detail Settings UI for bundle %s", context.bundleId)

        // The bundle id from the path selects the plan, and success is signalled from the
        // controller's callback.
        PaymentController.launchPlanInfo(context.bundleId) { context.signalSuccess() }
    }

    // One handler serves the form with and without a space segment, and the target id comes from
    // spaceOrNetworkId(). It opens the space command with "discovery" on top.
    @MNDeepLink(path = "spaces/{network_id}/discovery")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/discovery")
    @JvmStatic
    fun launchSpaceDiscovery(context: DeepLinkContext)
    {
        Timber.d("Launching Discovery for space %s...", context.spaceOrNetworkId())

        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceOrNetworkId(),
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                showOnTop = "discovery",
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) },
            )
        )
    }

    // Like discovery, both forms share this handler, but it uses the feed command with no feed id,
    // so that command chooses the feed.
    @MNDeepLink(path = "spaces/{network_id}/feed")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/feed")
    @JvmStatic
    fun launchSpaceFeed(context: DeepLinkContext)
    {
        Timber.d("Launching Feed for space %s...", context.spaceOrNetworkId())

        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceOrNetworkId(),
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) },
            )
        )
    }

    // The showOnTop value "hashtab" is passed as written.
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/hashtags")
    @JvmStatic
    fun launchSpaceHashtab(context: DeepLinkContext)
    {
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                showOnTop = "hashtab",
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) },
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/about")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/about")
    @JvmStatic
    fun launchSpaceAbout(context: DeepLinkContext)
    {
        Timber.d("Launching Space About for Space %s...", context.spaceOrNetworkId())

        // The about popup is driven by the content controller builder and only runs on go().
        ContentController.selectSpaceIdForAboutPopup(context.spaceOrNetworkId())
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { error -> context.signalError(error) }
            .go()
    }

    @MNDeepLink(path = "spaces/{network_id}/conversations")
    @JvmStatic
    fun launchConversations(context: DeepLinkContext)
    {
        Timber.d("Launching Conversations List UI")

        // This pops to an existing conversation list, then signals success right away.
        FragmentNavigator.popToConversationListFragment()
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{network_id}/conversations/{space_id}")
    @JvmStatic
    fun launchConversation(context: DeepLinkContext)
    {
        Timber.d("Launching Conversation Space: ${context.spaceId}, Message ID: ${context.messageIdParam}, Reply to ID: ${context.replyToIdParam}...")

        // This is evaluated before the coroutine starts. For example, a conversation already held
        // by Conversations with no message id gives true, while any message id gives false even
        // when the conversation is held.
        val canOpenDirectly = Conversations.findConversationById(context.spaceId) != null && !context.hasMessageIdParam()
        // The launch is bound to the main activity's lifecycle scope. If that scope is cancelled
        // before openConversation returns, neither signal call runs.
        MBApplication.mainActivity.lifecycleScope.launch {
            // A conversation that is already loaded and has no target message can be opened without fetching it
            FragmentNavigator.openConversation(context.spaceId, context.messageIdParam, context.replyToIdParam, canOpenDirectly)
            context.signalSuccess()
        }
    }

    @MNDeepLink(path = "spaces/{network_id}/members/current_user")
    @JvmStatic
    fun launchCurrentMember(context: DeepLinkContext)
    {
        Timber.d("Launching Member Profile UI for current user")

        // No user id is read; the profile command is sent with defaults, and success is reported
        // without waiting for it.
        sendNavigationCommand(NavigateToProfile())
        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{network_id}/members/{user_id}")
    @JvmStatic
    fun launchMember(context: DeepLinkContext)
    {
        Timber.d("Launching Member Profile UI for user %s...", context.userId)

        // Both outcomes go to DeepLinkNavigationHandler instances built around this context, so
        // this method never signals directly.
        NetworkPresenter.getMember(MBApplication.mainActivity, context.userId,
            DeepLinkNavigationHandler(context, 4),
            DeepLinkNavigationHandler(context, 5))
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/members/{user_id}/events")
    @JvmStatic
    fun launchMemberEventList(context: DeepLinkContext)
    {
        Timber.d("Launching Member Event List for space %s and user %s...",
                context.spaceId,
                context.userId)

        // Success goes through a DeepLinkNavigationHandler, while errors are signalled directly.
        // The space id is logged but not passed to the member request.
        NetworkPresenter.getMember(MBApplication.mainActivity,
                context.userId,
                DeepLinkNavigationHandler(context, 15),
                { error -> context.signalError(error) })
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/members/(tab_type)")
    @JvmStatic
    fun launchMemberList(context: DeepLinkContext)
    {
        // The matching is exact and case-sensitive. For example, "nearby" maps to NEAR_YOU, and an
        // absent or unknown tab gives null, which is passed on as is.
        val memberTab = when (context.tabType) {
            "explore" -> SpaceMembersFragment.MemberListType.EXPLORE
            "nearby" -> SpaceMembersFragment.MemberListType.NEAR_YOU
            "newest" -> SpaceMembersFragment.MemberListType.NEWEST
            "all" -> SpaceMembersFragment.MemberListType.ALL
            "top" -> SpaceMembersFragment.MemberListType.TOP
            else -> null
        }

        sendNavigationCommand(
            NavigateToMembersDirectory(
                spaceId = context.spaceId,
                memberListType = memberTab,
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) },
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/collections/{collection_id}")
    @JvmStatic
    fun launchSolmeBexCollection(context: DeepLinkContext)
    {
        // Only the collection id is used; network and token values are not forwarded.
        sendNavigationCommand(
            NavigateToSolmeBexCollection(
                collectionId = context.collectionId,
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) },
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/articles")
    @JvmStatic
    fun launchArticlesList(context: DeepLinkContext)
    {
        Timber.d("Launching Articles List for space %s...", context.spaceId)

        // The articles list is the feed command with the fixed feed id "Content::Articles". It has
        // no referral or invite tokens, unlike launchSpaceFeed.
        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceId,
                feedId = "Content::Articles",
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) },
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/articles/new")
    @JvmStatic
    fun launchNewArticle(context: DeepLinkContext)
    {
        Timber.d("Launching New Article UI for space %s...", context.spaceId)

        // This follows the same pattern as launchNewEvent, with editContent as the editor. A null
        // space still ends in success.
        val editStartHandler = MNConsumer<OwnableSpace?> { editSpace ->
            editSpace?.editContent()?.go()
            context.signalSuccess()
        }

        if (context.spaceIdSameAsNetworkId())
            editStartHandler.accept(Network.current())
        else
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId, editStartHandler::accept,
                { error -> context.signalError(error) })
    }

    // Four patterns, questions and polls with and without a space segment, all open the same feed
    // id.
    @MNDeepLink(path = "spaces/{network_id}/questions")
    @MNDeepLink(path = "spaces/{network_id}/polls")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/questions")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/polls")
    @JvmStatic
    fun launchPollsList(context: DeepLinkContext)
    {
        Timber.d("Launching Questions/Polls List for space %s...", context.spaceOrNetworkId())

        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceOrNetworkId(),
                feedId = "Content::Questions",
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) },
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/questions/new")
    @JvmStatic
    fun launchNewQuestion(context: DeepLinkContext)
    {
        Timber.d("Launching New Question UI for space %s...", context.spaceId)

        // This follows the same pattern as launchNewEvent, with editQuestion as the editor.
        val editStartHandler = MNConsumer<OwnableSpace?> { ownableSpace ->
            ownableSpace?.editQuestion()?.go()
            context.signalSuccess()
        }

        if (context.spaceIdSameAsNetworkId())
            editStartHandler.accept(Network.current())
        else
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId, editStartHandler::accept,
                { error -> context.signalError(error) })
    }

    @MNDeepLink(path = "spaces/{network_id}/simple_posts")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/simple_posts")
    @JvmStatic
    fun launchSimplePostsList(context: DeepLinkContext)
    {
        Timber.d("Launching Simple Posts List for space %s...", context.spaceOrNetworkId())

        // The feed id string is passed to the command exactly as written.
        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceOrNetworkId(),
                feedId = "Content:Posts",
                successHandler = { context.signalSuccess() },
                errorHandler = { error -> context.signalError(error) },
            )
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/posts/new")
    @JvmStatic
    fun launchNewPost(context: DeepLinkContext)
    {
        Timber.d("Launching New Post UI for space %s...", context.spaceId)

        // This follows the same pattern as launchNewEvent, but starts the editAnnouncement editor.
        val editStartHandler = MNConsumer<OwnableSpace?> { editSpace ->
            editSpace?.editAnnouncement()?.go()
            context.signalSuccess()
        }

        if (context.spaceIdSameAsNetworkId())
            editStartHandler.accept(Network.current())
        else
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId, editStartHandler::accept,
                { error -> context.signalError(error) })
    }

    @MNDeepLink(path = "spaces/{network_id}/live_spaces/{space_id}")
    @JvmStatic
    fun launchLiveBroadcast(context: DeepLinkContext)
    {
        Timber.d("Launching Live Broadcast for space %s", context.spaceId)

        // Without a space id, no fetch is tried and the handler signals an error with no cause.
        if (context.hasSpaceId)
        {
            // A forced fetch is made even for a cached space. The broadcast activity starts before
            // success is signalled, in the same callback.
            LiveSpace.forceFetch(
                MBApplication.mainActivity,
                context.spaceId,
                { liveSpace -> LiveBroadcastActivity.start(liveSpace); context.signalSuccess() },
                { error -> context.signalError(error) },
            )
        }
        else
        {
            context.signalError()
        }
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/live_spaces/new")
    @JvmStatic
    fun createAndLaunchLiveBroadcast(context: DeepLinkContext)
    {
        // The branches are checked in order. A space id equal to the network id always takes the
        // global-feed route, even though hasSpaceId would also be true.
        if (context.spaceIdSameAsNetworkId())
        {
            Timber.d("Space ID is the same as Network ID. Popping to Global Feed " +
                     "if possible (otherwise, popping to Network Root) and creating Broadcast...")

            // The global-feed command is told to open a new broadcast, and its handlers report the
            // outcome.
            sendNavigationCommand(
                PopToGlobalFeed(
                    launchNewBroadcast = true,
                    successHandler = { context.signalSuccess() },
                    errorHandler = { error -> context.signalError(error) },
                )
            )
        }
        else if (context.hasSpaceId)
        {
            Timber.d("Fetching Space ${context.spaceId}...")

            // The two middle arguments are passed as null. Success depends only on the space
            // request succeeding.
            NetworkPresenter.getSpace(
                MBApplication.mainActivity,
                context.spaceId,
                null,
                null,
                { context.signalSuccess() },
                { error -> context.signalError(error) },
            )
        }
        else
        {
            context.signalError()
        }
    }

    @MNDeepLink(path = "spaces/{network_id}/members/{user_id}/chat")
    @JvmStatic
    @Deprecated("This schema was replaced by `spaces/{network_id}/conversations/{space_id}`")
    fun launchChatMessage(context: DeepLinkContext)
    {
        Timber.d("Launching Chat UI with user %s...", context.userId)
        // Every use of this old path is reported to the server with the
        // DEPRECATED_DEEPLINK_ENCOUNTERED label before the member is fetched.
        Log.toServer(
            Log.Label.DEPRECATED_DEEPLINK_ENCOUNTERED,
            "Launching Space Chat for the deprecated deeplink spaces/{\$NETWORK_ID}/members/{\$USER_ID}/chat"
        )

        // Only the member request runs; success is signalled when it returns.
        NetworkPresenter.getMember(MBApplication.mainActivity,
            context.userId,
            { context.signalSuccess() },
            { error -> context.signalError(error) })
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/chat")
    @JvmStatic
    @Deprecated("This schema was replaced by `spaces/{network_id}/conversations/{space_id}`")
    fun launchSpaceChat(context: DeepLinkContext)
    {
        Timber.d("Launching Space Chat for %s...", context.spaceId)
        Log.toServer(
            Log.Label.DEPRECATED_DEEPLINK_ENCOUNTERED,
            "Launching Space Chat for the deprecated deeplink spaces/{\$NETWORK_ID}/spaces/{\$SPACE_ID}/chat"
        )

        // After logging, the same context is handed to launchConversation, which does the
        // signalling. The space id is used as the conversation id.
        launchConversation(context)
    }

    // The optional tab segment is accepted by both patterns but not read here; the invite uses the
    // network id and spaceOrNetworkId().
    @MNDeepLink(path = "spaces/{network_id}/invite/(tab_type)")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/invite/(tab_type)")
    @JvmStatic
    fun launchInvite(context: DeepLinkContext)
    {
        Timber.d("Launching Invite to space %s...", context.spaceOrNetworkId())

        ExternalServiceHelper.invite(
            context.networkId,
            context.spaceOrNetworkId(),
            { context.signalSuccess() },
            { error -> context.signalError(error) }
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/ambassador")
    @JvmStatic
    fun launchAmbassador(context: DeepLinkContext)
    {
        Timber.d("Launching Ambassador UI...")

        // Everything depends on the current network's AMBASSADOR flag. A disabled flag logs a
        // warning and signals an error without a cause.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
        {
            val levelId = context.ambassadorLevelIdParam
            // An optional level parameter picks the screen. For example, 3 opens
            // LevelDetailFragment for level 3 in this network, and -1 opens the general
            // InviteFragment.
            if (levelId > -1L)
                LevelDetailFragment.create(levelId, context.networkId).show()
            else
                InviteFragment().show()

            context.signalSuccess()
        }
        else
        {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
        }
    }

    @MNDeepLink(path = "spaces/{network_id}/invite/levels/{level_id}")
    @JvmStatic
    fun launchLevelRewardDetails(context: DeepLinkContext)
    {
        Timber.d("Launching Level Reward UI...")

        // Both a disabled flag and a missing level id end here, with the same warning text.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) || !context.hasAmbassadorLevelId)
        {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
            return
        }

        // Unlike launchAmbassador, the level comes from the path field, not a query parameter, and
        // the network id from the path.
        val levelId = context.ambassadorLevelId
        val networkId = context.networkId
        LevelDetailFragment
            .create(levelId, networkId)
            .show()

        context.signalSuccess()
    }

    @MNDeepLink(path = "spaces/{network_id}/share")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/share")
    @JvmStatic
    fun launchSharePrompt(context: DeepLinkContext)
    {
        Timber.d("Launching Share Card for space %s...", context.spaceOrNetworkId())

        // The request runs on FragmentNavigator's subscription handler rather than the main
        // activity.
        val subscriptionHandler = FragmentNavigator.getSubscriptionHandler()

        NetworkPresenter.getReferralLink(
            subscriptionHandler,
            context.spaceOrNetworkId(),
            { context.signalSuccess() },
            { error -> context.signalError(error) }
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/invite-accepted")
    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/invite-accepted")
    @JvmStatic
    fun launchInviteAccepted(context: DeepLinkContext)
    {
        Timber.d("Launching Invite Accepted UI...")

        // The current user's referred members are requested, on page 1 with a count of 1. Both
        // outcomes go to DeepLinkResultConsumer instances around this context.
        NetworkPresenter.getReferredMembers(
            FragmentNavigator.getSubscriptionHandler(),
            User.current().id,
            context.spaceOrNetworkId(),
            FIRST_PAGE_REFERRED_MEMBERS,
            REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED,
            DeepLinkResultConsumer(context, 21),
            DeepLinkResultConsumer(context, 22)
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/announcements/{announcement_id}")
    @JvmStatic
    fun launchAnnouncement(context: DeepLinkContext)
    {
        Timber.d("Launching Announcement UI for announcement %s...", context.announcementId)

        // The announcement is fetched by id, and the outcome is signalled from the request's
        // callbacks.
        NetworkPresenter.getAnnouncement(
            MBApplication.mainActivity,
            context.announcementId,
            { context.signalSuccess() },
            { error -> context.signalError(error) },
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/notifications/{notification_id}/members")
    @JvmStatic
    fun launchMembersNotification(context: DeepLinkContext)
    {
        Timber.d("Launching Members Notification with notification %s...", context.notificationId)

        // The notification's members are fetched, and the outcome is signalled from the request's
        // callbacks.
        NetworkPresenter.getNotificationMembers(
            MBApplication.mainActivity,
            context.notificationId,
            { context.signalSuccess() },
            { error -> context.signalError(error) }
        )
    }

    @MNDeepLink(path = "spaces/{network_id}/spaces/{space_id}/sections/{pinned_type}")
    @JvmStatic
    fun launchPinnedItemsList(context: DeepLinkContext)
    {
        Timber.d("Launching Pinned Items List (%s) for space %s...", context.pinnedType, context.spaceId)
        if (context.spaceIdSameAsNetworkId())
        {
            // The welcome check picks TalriNorFragment; any other pinned type builds
            // PinnedFeedFragment with the type string unchanged.
            val fragment = if (context.pinnedTypeAsWelcome())
                TalriNorFragment.create()
            else
                PinnedFeedFragment.create(Network.current(), context.pinnedType)

            fragment.show()
            context.signalSuccess()
        }
        else
        {
            // On the space path the refreshed space is passed in. A failed refresh signals the
            // error, and no fragment is shown.
            OwnableSpace.refresh(
                MBApplication.mainActivity,
                context.spaceId,
                { space ->
                    val fragment = if (context.pinnedTypeAsWelcome())
                        TalriNorFragment.create()
                    else
                        PinnedFeedFragment.create(space, context.pinnedType)

                    fragment.show()
                    context.signalSuccess()
                },
                { error -> context.signalError(error) },
            )
        }

    }

    // This is the only route without the "spaces/{network_id}" prefix, so it carries no network
    // id. It shows a dialog and reports success at once.
    @MNDeepLink(path = "app-already-downloaded")
    @JvmStatic
    fun launchAppAlreadyDownloadedPopup(context: DeepLinkContext)
    {
        Timber.d("Launching 'App Already Downloaded' dialog...")
        DialogUtil.showAppAlreadyDownloadedDialog()
        context.signalSuccess()
    }
}
