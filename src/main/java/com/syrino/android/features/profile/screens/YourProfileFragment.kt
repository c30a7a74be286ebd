/*
 * Shows the current user's own profile tab as a Compose screen on top of the base compose
 * fragment. Screen stacks an optional title slot above a Box that takes the remaining height for
 * PersonScreen, and puts the settings list beneath it. The fragment-scoped view model supplies the
 * person, supplemental data and scroll state that PersonScreen reads. PersonScreen is also handed
 * a ProfileLaunchAction built from this fragment and the user's id. The user and network values
 * are read from User.current() and Network.current() each time Screen composes.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.compose.delegates.ComposeSlot
import app.session.flow.ProfileLaunchAction
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.SettingsListModel
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The Profile tab: a title, then the current user's own profile (PersonScreen, with its settings
 * action), loaded from the server when the screen first shows, and the settings list under it.
 */
class YourProfileFragment : BaseComposeFragment<YourProfileFragmentModel>(), CurrentNetworkContext
{
    // by viewModels keeps one instance for the fragment's lifetime, so personState and scrollState
    // survive recomposition. The Factory is used only when no instance exists yet.
    override val viewModel: YourProfileFragmentModel by viewModels { YourProfileFragmentModel.Factory() }

    @Composable
    override fun TitleComponentSlot()
    {
        // Forwards to ComposeSlot, passing this fragment, 14 and the active composer.
        ComposeSlot(this, 14).invoke(currentComposer, 0)
    }

    @Composable
    fun TitleContent()
    {
        TitleComponent(
            model = TitleModel(hasDivider = true),
            titleContent = { Text(text = stringResource(R.string.profile_title)) }
        )
    }

    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?)
    {
        MNTheme {
            Column {
                // The title slot may be null, and then the profile starts at the top of the
                // column.
                titleSlot?.invoke()
                // weight(1f) lets the profile take whatever height the settings list leaves, so
                // the list keeps its place at the bottom of the column.
                Box(Modifier.weight(1f)) {
                    // Similarities and the follow button stay at Loading, and private chat stays
                    // off, whatever the view model holds.
                    PersonScreen(
                        userId = User.current().id,
                        collapsingToolbarState = remember { CollapsingToolbarLayoutState(initialToolbarState = CollapsingToolbarState()) },
                        personState = viewModel.personState,
                        supplementalDataState = viewModel.supplementalDataState,
                        similaritiesState = SimilaritiesState.Loading,
                        followButtonState = FollowButtonState.Loading,
                        privateChatEnabled = false,
                        scrollState = viewModel.scrollState,
                        // The user loads in this fragment's scope.
                        launchAction = ProfileLaunchAction(this@YourProfileFragment, User.current().id, 3)
                    )
                }
                // collectAsState subscribes to the unread conversation count, so a new count
                // recomposes the list. The host or moderator flag and the group management title
                // are read again on each recomposition.
                SettingsListScreen(SettingsListModel(this@YourProfileFragment, IntercomUtil.unreadConversationCount.collectAsState().value,
                    User.current().isHostOrModerator(), Network.current().groupManagementTitle))
            }
        }
    }

    companion object
}
