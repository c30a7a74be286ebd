/*
 * Packs many small zero-argument actions into one callable class. Each instance holds one object
 * and an arm index, and invoke casts that object to the type its arm expects. Depending on the
 * arm, it then builds a view binding, starts a coroutine, changes space-selection state, or reads
 * or clears search text. The creator must pair the arm with the right object, because a mismatched
 * pair fails with a ClassCastException only when invoke runs, not at construction. Arms that only
 * cause side effects yield Unit, while binding arms yield the new binding object.
 */
package app.spaces.creation

import androidx.compose.foundation.text.input.clearText
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.databinding.ComponentVideoAttachmentBinding
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem

import app.profile.preview.NavigateToBadgesCoroutine
import app.realtime.UserUpdatedSender

import kotlinx.coroutines.launch

// Shared zero-argument callback; `arm` selects which body runs against the captured object.
internal class DispatchLambda(private val captured: Any, private val arm: Int) : () -> Any? {
    /**
     * Each call runs its arm again, so invoking one instance twice repeats the work, such as
     * creating a second binding or launching a second coroutine.
     */
    override fun invoke(): Any? = when (arm) {
        // Yields the search field's current text as a CharSequence, which is empty when the field
        // is empty.
        0 -> (captured as SpaceSelectionModel).searchModel.textFieldState.text
        // A generated view binding looks up its child views under rootView, and bind throws
        // instead of returning if a required view is missing from that layout.
        1 -> ComponentPollLinkAttachmentBinding.bind((captured as PollLinkAttachmentDefaultComponent).rootView)
        2 -> ComponentPollLinkSmallAttachmentBinding.bind((captured as PollLinkAttachmentSmallComponent).rootView)
        // Builds a new adapter on every call, tied to the application-wide scope rather than the
        // fragment's. requireContext throws IllegalStateException if the fragment is not attached.
        3 -> ComponentAdapter.create(
            MBApplication.scope,
            PeopleExplorerLoader(),
            (captured as PeopleExplorerListFragment).requireContext(),
        )
        4 -> ComponentAvatarHeaderBinding.bind((captured as AvatarHeaderComponent).rootView)
        5 -> ComponentDynamicTitleHeaderBinding.bind((captured as DynamicTitleHeaderComponent).rootView)
        // The send runs asynchronously in the event's own scope. invoke returns Unit at once and
        // drops the Job from launch, so the caller cannot wait for or cancel the send through this
        // arm.
        6 -> (captured as UserActivityEvent).let { event ->
            event.scope.launch { UserUpdatedSender(event).send() }
            Unit
        }
        7 -> ComponentSpaceLinkAttachmentBinding.bind((captured as SpaceLinkAttachmentDefaultComponent).rootView)
        8 -> ComponentSpaceLinkSmallAttachmentBinding.bind((captured as SpaceLinkAttachmentSmallComponent).rootView)
        9 -> ComponentLinkEditBinding.bind((captured as LinkEditComponent).rootView)
        // Works like a toggle with back-press behaviour: a call while not selecting opens space
        // selection, and a call while already selecting passes control to the navigator's back
        // handling instead of setting the flag back to false.
        10 -> (captured as GlobalCreationFragment).run {
            if (viewModel.selectingSpace) FragmentNavigator.handleBackPressed()
            else viewModel.selectingSpace = true
            Unit
        }
        // Unlike arm 10, this only turns selection on, so a call while already selecting changes
        // nothing.
        11 -> {
            (captured as GlobalCreationFragmentModel).selectingSpace = true
            Unit
        }
        12 -> ComponentVideoAttachmentBinding.bind((captured as VideoAttachmentComponent).rootView)
        // A null person does nothing; otherwise the non-null value goes to handlePerson. Arm 17
        // follows the same pattern for the preview dialog model.
        13 -> (captured as YourProfileFragmentModel).run {
            person?.let { handlePerson(it) }
            Unit
        }
        // clearText returns Unit, so this arm yields Unit like the other side-effect arms.
        14 -> (captured as SearchModel).textFieldState.clearText()
        15 -> ComponentSpaceListItemBinding.bind((captured as SpaceListItemComponent).rootView)
        16 -> ComponentProgressBarBinding.bind((captured as ProgressBarComponent).rootView)
        17 -> (captured as ProfilePreviewDialogModel).let { model ->
            model.person?.let { model.implHandlePerson(it) }
            Unit
        }
        // Arms 18 to 25 cover the title gutter variants, and each binds its item's rootView to the
        // matching gutter layout.
        18 -> TitleGutterAvatarBinding.bind((captured as AvatarGutterItem).rootView)
        19 -> TitleGutterBadgeBinding.bind((captured as BadgeGutterItem).rootView)
        20 -> TitleGutterButtonBinding.bind((captured as ButtonGutterItem).rootView)
        21 -> TitleGutterIconBinding.bind((captured as IconGutterItem).rootView)
        22 -> TitleGutterPersonBinding.bind((captured as PersonGutterItem).rootView)
        23 -> TitleGutterRichBinding.bind((captured as RichGutterItem).rootView)
        24 -> TitleGutterTextBinding.bind((captured as TextGutterItem).rootView)
        25 -> TitleGutterToggleBinding.bind((captured as ToggleGutterItem).rootView)
        // onClose runs before dismiss is requested, and the arm yields whatever dismiss returns.
        26 -> (captured as ProfilePreviewDialog).run { onClose(); dismiss() }
        27 -> {
            // Launched in the application-wide scope rather than the caller's, so the navigation
            // coroutine is not bound to the component that triggered it.
            MBApplication.scope.launch(block = NavigateToBadgesCoroutine(captured as Person))
            Unit
        }
        28 -> {
            // Sets the tracking flag on the current user, then commits it through the captured
            // handler. Both completion callbacks are empty, so this arm ignores success and
            // failure alike.
            val user = User.current()
            user.trackUsedIntercom()
            user.commitChanges(captured as SubscriptionHandler, {}, {})
            Unit
        }
        else -> (captured as PostCardComposite<*, *, *>).rootView.layoutInflater
    }
}
