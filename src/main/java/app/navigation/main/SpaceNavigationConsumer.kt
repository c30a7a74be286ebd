/*
 * Turns a loaded Space into navigation inside the main container. A SolmeBex either opens its
 * about popup, switches feature in an already open screen, or opens a new screen. A Segment opens
 * a filtered feed of the current network, and a Network's events or members open in the main tab.
 * Any other space type reports a deep-link failure. Most paths call onSuccess or onError directly,
 * but the about popup and the deferred events or member-list switches hand onSuccess to another
 * object instead.
 */
package app.navigation.main

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import features.settings.lambdas.ComposeCallbackSwitch
import java.io.Serializable
import app.webui.WebActionThunk
import timber.log.Timber

/**
 * The list types apply only to their matching feature names. primaryId and secondaryId are
 * forwarded only when a new SolmeBexFragment is created.
 */
class SpaceNavigationConsumer(
    val onSuccess: MNAction,
    val onError: MNConsumer<CommandError>,
    val containerFragment: MainContainerFragment,
    val featureName: String,
    val feedContentType: String?,
    val eventListType: String?,
    val memberDirectoryListType: SpaceMembersFragment.MemberListType?,
    val primaryId: Long?,
    val secondaryId: Long?
) : MNConsumer<Any>, Serializable
{
    override fun acceptThrows(obj: Any)
    {
        // Unchecked cast: a non-Space value throws ClassCastException before any callback runs.
        val space = obj as Space

        if (space is SolmeBex)
        {
            if (!space.canNavigateToSpace)
            {
                // Spaces the user cannot enter get the about popup, and hosts skip the plan about
                // page. Both handlers go to the builder, so this branch never calls them itself.
                // The cast lets withErrorHandler chain on the builder type.
                val isHost = User.current().isHost
                (    ContentController
                    .selectSpaceForAboutPopup(space)
                    .withForceSkipPlanAboutPage(isHost)
                    .withSuccessHandler(onSuccess) as SpaceAboutNavigationBuilder)
                    .withErrorHandler(onError)
                    .go()
            }
            else
            {
                val fragment = containerFragment.getCurrentChildFragment() as? SolmeBexFragment
                // Dismissed on both the switch and the open paths, before any navigation.
                FullScreenContainerDialog.dismissIfShowing()

                // Matching is by space id against the current child. Another space, or a child
                // that is not a SolmeBexFragment, falls through to opening a new screen.
                if (fragment != null && fragment.primarySpaceContext.id == space.id)
                {
                    // The user is already on this space, only the feature needs to be switched
                    if (!space.isFeatureEnabled(featureName))
                    {
                        // The toast appears only for names OwnableSpaceFeature recognises. The log
                        // line and onSuccess run either way, so a disabled feature still ends in
                        // success without switching.
                        if (OwnableSpaceFeature.isValidFeature(featureName))
                            ToastUtil.showWarning(MNString.fromStringRes(R.string.deeplink_feature_disabled, space.getFeatureName(featureName)))
                        Timber.w("Feature '$featureName' not enabled in '${space.name}', skipping tab switch!")
                        onSuccess.run()
                        return
                    }

                    Timber.d("Switching to feature $featureName in '${space.name}'")

                    // A feed type is applied at once and success is reported here. Event and
                    // member-list types are stored as a pending action carrying onSuccess (switch
                    // kinds 3 and 4), so those branches do not run it.
                    if (featureName == "feed" && feedContentType != null)
                    {
                        Timber.d("'${space.name}' Updating to feed type $feedContentType")
                        MainContainerFragment.updateFeedContentType(space, feedContentType)
                        onSuccess.run()
                    }
                    else if (featureName == "events" && eventListType != null)
                    {
                        fragment.setPendingAction(featureName, ComposeCallbackSwitch(space, eventListType, 3, onSuccess))
                    }
                    else if (featureName == "member_list" && memberDirectoryListType != null)
                    {
                        fragment.setPendingAction(featureName, ComposeCallbackSwitch(space, memberDirectoryListType, 4, onSuccess))
                    }
                    else
                    {
                        onSuccess.run()
                    }
                    // Runs after every branch above, once any pending action has been stored.
                    fragment.switchToFeature(featureName)
                }
                else
                {
                    Timber.d("Launching SolmeBex '${space.name}' with selected feature '$featureName',feed content type: $feedContentType, event list type: $eventListType, member list type: $memberDirectoryListType")
                    // For feed, the content type is updated even when it is null, whereas the
                    // switch path requires a non-null type.
                    if (featureName == "feed")
                    {
                        MainContainerFragment.updateFeedContentType(space, feedContentType)
                    }
                    containerFragment.showFragment(
                        SolmeBexFragment.createForSpace(
                            space.id,
                            featureName,
                            eventListType,
                            memberDirectoryListType,
                            primaryId,
                            secondaryId
                        )
                    )
                    // Success is reported right after the new screen is handed to the container.
                    onSuccess.run()
                }
            }
        }
        else if (space is Segment)
        {
            // Segments open as a feed of the current network, filtered down to the segment
            containerFragment.showFragment(
                ContextualFeedFragment.createDoubleFiltered(Network.current(), space as NonOwnableSpace)
            )
            onSuccess.run()
        }
        else if (space is Network && featureName in setOf("events", "member_list"))
        {
            // The network's own events and members open in the main tab, unless already shown
            // there (MainContainerChildFunction modes 5 and 0; WebActionThunk kinds 18 and 17).
            val isEvents = featureName == "events"
            // The check modes return a Boolean. When the matching screen is already shown for the
            // current network, nothing opens, but onSuccess still runs. Missing list types default
            // to "upcoming" or EXPLORE.
            if (MainContainerChildFunction(containerFragment, if (isEvents) 5 else 0)() as Boolean)
                if (isEvents) WebActionThunk(eventListType ?: "upcoming", containerFragment, 18)()
                else WebActionThunk(memberDirectoryListType ?: SpaceMembersFragment.MemberListType.EXPLORE, containerFragment, 17)()
            onSuccess.run()
        }
        else
        {
            // A Network with any other feature name also ends here, logging the space type and
            // then reporting a deep-link failure.
            Timber.d("Unsupported navigation for Space type '${space.type}': '${space.name}'!")
            // Spaces other than SolmeBex and Segment cannot be navigated to and report a
            // deep-link failure.
            onError.accept(CommandError.deepLinkFailure())
        }
    }
}
