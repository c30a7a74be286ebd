/*
 * Hosts the main tab's back stack, which starts with the global feed, and listens on the app-wide
 * navigation bus for space commands meant for this tab. Each command maps to a featureName, plus
 * optional list types, scroll targets and tokens, and goes through openSpace. openSpace first
 * refreshes the space by id, then hands the loaded space to SpaceNavigationConsumer, which shows
 * it. Feed content types chosen per space are kept in a process-wide map that the feed reads back
 * later. Network-level commands instead reset the stack to the feed or push a collection screen.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.navigation.main.SpaceNavigationConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import timber.log.Timber

/**
 * The container of the main tab. It starts with the network's feed and carries out the
 * navigation commands for screens inside spaces (see SolmeBexNavigationCommand): it loads the
 * space, then shows it at the asked feature, or its about popup when the user can't open it.
 */
class MainContainerFragment : ContainerFragment()
{
    /**
     * The companion's members are static, so the helpers take the container as an argument and the
     * content-type map is shared by every instance.
     */
    companion object
    {
        // Maps a space id to the content type its feed should show. Only updateFeedContentType
        // writes to it and nothing removes entries, so a value lasts until it is overwritten.
        private val feedContentTypes = HashMap<Long, String?>()

        /**
         * Loads the space [spaceId] and shows it in [fragment] at [featureName] (its default
         * feature when blank), scrolled to the comment [primaryId] of its space page or
         * [secondaryId] of its event page.
         */
        @JvmStatic
        @JvmOverloads
        fun openSpace(
            fragment: MainContainerFragment,
            spaceId: Long,
            featureName: String = "",
            feedContentType: String? = null,
            eventListType: String? = null,
            memberDirectoryListType: SpaceMembersFragment.MemberListType? = null,
            primaryId: Long? = null,
            secondaryId: Long? = null,
            inviteToken: String? = null,
            referralToken: String? = null,
            onSuccess: MNAction = MNAction { },
            onError: MNConsumer<CommandError> = MNConsumer { },
        )
        {
            // The consumer is built first so the refresh callback only has to pass it the loaded
            // space. It carries the feature, list types and scroll targets together with both
            // handlers.
            val showSpace = SpaceNavigationConsumer(
                onSuccess, onError, fragment, featureName, feedContentType, eventListType,
                memberDirectoryListType, primaryId, secondaryId
            )
            // The invite and referral tokens go along with the refresh. onError is also the
            // refresh's own error callback, so a failed load reports through the same handler.
            OwnableSpace.refresh(
                fragment,
                spaceId,
                inviteToken,
                referralToken,
                MNConsumer { space -> showSpace.accept(space) },
                onError
            )
        }

        /** Shows the feature [featureName] of the current network. */
        @JvmStatic
        @JvmOverloads
        fun openFeature(
            fragment: MainContainerFragment,
            featureName: String,
            feedContentType: String? = null,
            eventListType: String? = null,
            memberDirectoryListType: SpaceMembersFragment.MemberListType? = null,
            onSuccess: MNAction = MNAction { },
        )
        {
            // The current network is opened as a space by its own id, so network features share
            // the load-and-show path. No tokens, scroll targets or error handler are passed, so
            // errors reach the default no-op consumer.
            openSpace(
                fragment,
                Network.current().id,
                featureName,
                feedContentType,
                eventListType,
                memberDirectoryListType,
                onSuccess = onSuccess
            )
        }

        /**
         * Keeps the content type (e.g. "Content::Articles") the feed of [space] is to show; the
         * space's feed reads it with [feedContentTypeOf].
         */
        @JvmStatic
        fun updateFeedContentType(space: Space, feedContentType: String?)
        {
            // The last call for a space wins. Storing null makes a later read return null, the
            // same as for a space that was never set.
            feedContentTypes[space.id] = feedContentType
        }

        // The map is keyed by id only, so any Space object with the same id reads the same entry.
        @JvmStatic
        fun feedContentTypeOf(space: Space): String? = feedContentTypes[space.id]
    }

    /**
     * Every new container begins with a fresh global feed screen.
     */
    override fun getInitialFragment(): InitialFragment = InitialFragment(GlobalFeedFragment.create())

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The subscription lives for this fragment's CREATED state. Only SolmeBex commands whose
        // shouldBeHandledByMainTab is true reach handleCommand, and all others are ignored here.
        collectOnLifecycle(MBApplication.navigationBus.subscribe(), Lifecycle.State.CREATED) { command ->
            if (command is SolmeBexNavigationCommand && command.shouldBeHandledByMainTab()) handleCommand(command)
        }
    }

    /** Shows the network's feed as the only screen of the tab. */
    fun openNetworkHome(onFinished: MNAction)
    {
        // clearStack makes the feed the tab's only screen. Back on it then finds no stack entries,
        // which MainFragment.handleBackPressed leaves to its caller.
        showFragment(GlobalFeedFragment.create(), clearStack = true)
        // onFinished runs right after the show call and does not wait for any load.
        onFinished.run()
    }

    fun navigateToSolmeBexCollection(collectionId: Long, onFinished: MNAction)
    {
        // The collection is pushed on top of the current stack, unlike openNetworkHome, which
        // clears the stack.
        showFragment(SolmeBexCollectionFragment.createForCollection(collectionId))
        onFinished.run()
    }

    /**
     * PopToNetworkRoot lands here, which is the same as the network home.
     */
    fun navigateToDefaultDestination(onFinished: MNAction) = openNetworkHome(onFinished)

    /**
     * Each space command becomes a fixed featureName for openSpace, with its own list type or
     * scroll targets, and the command's handlers are passed through unchanged.
     */
    private fun handleCommand(command: NavigationCommand)
    {
        when (command)
        {
            is NavigateToSpace -> {
                // Full-screen popups are closed before the space loads, but only when the command
                // asks for it.
                if (command.dismissPopupsAbove) FullScreenContainerDialog.forceDismissIfShowing()
                // A null showOnTop becomes blank, which selects the space's default feature. The
                // command's commentId and threadId become the primary and secondary scroll
                // targets.
                openSpace(
                this,
                command.spaceId,
                featureName = command.showOnTop ?: "",
                primaryId = command.commentId,
                secondaryId = command.threadId,
                inviteToken = command.inviteToken,
                referralToken = command.referralToken,
                onSuccess = command.onSuccess,
                onError = command.onError
            ) }
            is NavigateToFeed -> openSpace(
                this,
                command.spaceId,
                featureName = "feed",
                feedContentType = command.feedId,
                inviteToken = command.inviteToken,
                referralToken = command.referralToken,
                onSuccess = command.onSuccess,
                onError = command.onError
            )
            is NavigateToEvents -> openSpace(
                this, command.spaceId, featureName = "events", eventListType = command.tab,
                onSuccess = command.onSuccess, onError = command.onError
            )
            is NavigateToMembersDirectory -> openSpace(
                this, command.spaceId, featureName = "member_list", memberDirectoryListType = command.memberListType,
                onSuccess = command.onSuccess, onError = command.onError
            )
            is NavigateToDiscovery -> openSpace(
                this, command.spaceId, featureName = "discovery",
                onSuccess = command.onSuccess, onError = command.onError
            )
            is NavigateToTableOfContents -> openSpace(
                this,
                command.spaceId,
                featureName = "course_content",
                inviteToken = command.inviteToken,
                referralToken = command.referralToken,
                onSuccess = command.onSuccess,
                onError = command.onError
            )
            is NavigateToChat -> openSpace(
                this, command.conversation.id, featureName = "chat",
                onSuccess = command.onSuccess, onError = command.onError
            )
            is NavigateToSolmeBexCollection -> navigateToSolmeBexCollection(command.collectionId, command.onSuccess)
            is PopToNetworkRoot -> navigateToDefaultDestination(command.onSuccess)
            is PopToGlobalFeed -> openNetworkHome {
                // A new broadcast for the current network starts only after the feed is shown, and
                // before the command's own success handler runs.
                if (command.launchNewBroadcast) LiveBroadcastActivity.startForCaster(Network.current())
                command.onSuccess.run()
            }
            is NavigateToSpaceManagementSettings ->
            {
                // This tab has no space management screen, so the command is logged and failed
                // with a generic error instead of being dropped silently.
                Timber.w("No space management screen in the main tab for space ${command.spaceId}")
                command.onError.accept(CommandError.genericError())
            }
            else -> Unit
        }
    }
}
