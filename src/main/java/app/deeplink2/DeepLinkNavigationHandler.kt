/*
 * Finishes deep link steps that depend on a fetched member, space, bundle or member list, choosing
 * the step by the integer kind fixed at construction. Success kinds cast the item, open a screen
 * or send a navigation command, then call signalSuccess on the shared DeepLinkContext. Error kinds
 * cast the item to CommandError, usually log it, and call signalError. Kinds 7 and 21 signal
 * nothing themselves and hand the context to handlers that carry their own kinds. Callers must
 * pair each kind with the item type it delivers, since every cast is unchecked.
 */
package app.deeplink2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.MemberList
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

class DeepLinkNavigationHandler<T : Any>(
    val context: DeepLinkContext,
    // Selects which deep link step this consumer performs
    val kind: Int
) : MNConsumer<T>, Serializable {

    /**
     * Any kind without its own branch, such as 29 and above or a negative value, is treated as an
     * error and needs a CommandError item.
     */
    override fun acceptThrows(item: T) {
        when (kind) {
            0 -> {
                context.signalError(item as CommandError)
            }
            // Kinds 1, 4 and 15 all take a MemberData. Kind 1 opens the pair conversation detail,
            // kind 4 opens the profile, and kind 15 opens the profile with the EVENTS scroll
            // target. Each signals success once its navigation call returns.
            1 -> {
                val member = item as MemberData
                PairConversationDetailFragment.launchForMember(member)
                context.signalSuccess()
            }
            2 -> {
                val error = item as CommandError
                Timber.e("Could not fetch member: %s", error.message)
                context.signalError(error)
            }
            3 -> {
                context.signalError(item as CommandError)
            }
            4 -> {
                val member = item as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                sendNavigationCommand(NavigateToProfile(member.id))
                context.signalSuccess()
            }
            5 -> {
                val error = item as CommandError
                Timber.e("Could not fetch member: %s", error.message)
                context.signalError(error)
            }
            6 -> {
                val error = item as CommandError
                Timber.e("Could not open post for comment: %s", error.message)
                context.signalError(error)
            }
            7 -> {
                // Opens the space's web settings at the link's wildcard path, with query
                // parameters. Completion is left to DeepLinkActionHandler kinds 28 and 29, so this
                // branch does not signal.
                val space = item as OwnableSpace
                WebUiNavigator.inSpace(space)
                    .settingsPath(context.wildcardPath)
                    .withQueryParameters(context.webSafeQueryParams)
                    .show(DeepLinkActionHandler(context, 28), DeepLinkActionHandler(context, 29))
            }
            8 -> {
                val error = item as CommandError
                // Kind 8 logs at warning level, while the other fetch failures here log as errors.
                Timber.w("Could not fetch space: %s", error.message)
                context.signalError(error)
            }
            9 -> {
                val space = item as OwnableSpace
                PinnedFeedFragment.create(space, context.pinnedType).show()
                context.signalSuccess()
            }
            10 -> {
                val error = item as CommandError
                Timber.e("Could not fetch space: %s", error.message)
                context.signalError(error)
            }
            11 -> {
                // The cast checks only the outer ListData class, so items of another type fail
                // only when they are later used as MemberData, not here.
                @Suppress("UNCHECKED_CAST")
                val members = item as ListData<MemberData>
                FragmentNavigator.showFragment(GeneralMembersListFragment.fromPreFetchedList(MemberList(members.items), ""))
                context.signalSuccess()
            }
            12 -> {
                val error = item as CommandError
                Timber.e("Could not fetch notification members: %s", error.message)
                context.signalError(error)
            }
            13 -> {
                context.signalError(item as CommandError)
            }
            14 -> {
                // The space is used only for its name in the log; the search screen is built from
                // the link's spaceId and search term.
                val space: Space = item as OwnableSpace
                SearchFragment.create(context.spaceId, context.searchParam).show()
                context.signalSuccess()
                Timber.d("Launching Search for space ${space.name} with optional search term ${context.searchParam}")
            }
            15 -> {
                val member = item as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                sendNavigationCommand(
                    NavigateToProfile(
                        member.id,
                        ProfileScrollTarget.EVENTS
                    )
                )
                context.signalSuccess()
            }
            16 -> {
                val error = item as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                context.signalError(error)
            }
            17 -> {
                context.signalError(item as CommandError)
            }
            18 -> {
                val bundle = item as BundleData
                FragmentNavigator.showFragment(ProductListPopup.forBundle(bundle, bundle.suggestedPlan))
                context.signalSuccess()
            }
            19 -> {
                val error = item as CommandError
                Timber.e("Failed to fetch the bundle: %s", error.message)
                context.signalError(error)
            }
            20 -> {
                context.signalError(item as CommandError)
            }
            21 -> {
                // Unlike the other space kinds, this one casts to Space rather than OwnableSpace.
                // It navigates to that space's feed and leaves signalling to DeepLinkActionHandler
                // kind 2 on success and DeepLinkCallbackHandler kind 1 on error.
                val space = item as Space
                Timber.d("Going to Feed (if possible) and launching broadcast for space ${context.spaceId}...")
                sendNavigationCommand(
                    NavigateToFeed(
                        space.id,
                        successHandler = DeepLinkActionHandler(context, 2),
                        errorHandler = DeepLinkCallbackHandler(context, 1)
                    )
                )
            }
            22 -> {
                val error = item as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                context.signalError(error)
            }
            23 -> {
                val space = item as OwnableSpace
                // Success is signalled whether or not the space allows creating an article, so a
                // link without that permission ends quietly without opening anything.
                if (space.canCreate("article")) {
                    WebUiNavigator.inSpace(space)
                        .createArticle()
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                    context.signalSuccess()
                } else {
                    context.signalSuccess()
                }
            }
            24 -> {
                val error = item as CommandError
                Timber.e("Failed to fetch member: %s", error.message)
                context.signalError(error)
            }
            // Like kinds 0, 3, 13, 17 and 20, kinds 25 to 27 signal the error without logging it.
            25, 26, 27 -> {
                context.signalError(item as CommandError)
            }
            28 -> {
                val space = item as OwnableSpace
                // Same pattern as kind 23 but for events: a space that cannot create events still
                // ends in success.
                if (space.canCreate("event")) {
                    WebUiNavigator.inSpace(space)
                        .createEvent()
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                    context.signalSuccess()
                } else {
                    context.signalSuccess()
                }
            }
            else -> {
                context.signalError(item as CommandError)
            }
        }
    }
}
