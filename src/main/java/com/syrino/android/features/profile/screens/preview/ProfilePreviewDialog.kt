package com.syrino.android.features.profile.screens.preview

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.compose.delegates.ComposeSlot
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A popup preview of the member [personId]: avatar, mini bio, badges, and buttons that open a
 * private chat or the full profile. [gamificationSource] travels on to a gift sent from here.
 */
class ProfilePreviewDialog(
    val personId: Long,
    val gamificationSource: GamificationSource? = null,
) : BaseComposePopup<ProfilePreviewDialogModel>()
{
    /**
     * Each view model gets a new service. viewModels creates the model once and keeps it across
     * configuration changes.
     */
    override val viewModel: ProfilePreviewDialogModel by viewModels {
        ProfilePreviewDialogModel.Factory(MembersServiceImpl())
    }

    @JvmField val popupLayoutState = PopupLayoutState(coroutineScope = MainScope())

    /**
     * Animates the popup away before running what follows a choice.
     */
    val dismissHandler: PopupLayoutState
        get() = popupLayoutState

    /**
     * There is one navigator per dialog. Each of its methods sends its command first and then
     * dismisses this dialog.
     */
    val navigator = Navigator()

    /**
     * Runs when the popup is dismissed by the back button or the backdrop, before the dialog
     * itself goes away.
     */
    var onClose: () -> Unit = { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // This is cancelled with the view. fetchPerson starts only after show() has returned.
        viewLifecycleOwner.lifecycleScope.launch {
            popupLayoutState.show()
            viewModel.fetchPerson(personId)
        }
    }

    @Composable
    override fun Content()
    {
        ComposeSlot(this, 16).invoke(currentComposer, 0)
    }

    /**
     * Where the preview's buttons lead; each runs once the popup has closed.
     */
    inner class Navigator
    {
        fun showMessages(person: Person)
        {
            // The chat opens before this dialog is dismissed.
            PairConversationDetailFragment.launchForMember(person)
            dismiss()
        }

        fun showMeProfile(person: Person)
        {
            NavigateToProfile(person.id, bypassPreview = true).sendNavigationCommand()
            dismiss()
        }

        fun showBadgeList(userId: Long, customFieldId: Long)
        {
            NavigateToBadgeList(userId, customFieldId).sendNavigationCommand()
            dismiss()
        }
    }
}
