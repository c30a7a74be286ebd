package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.compose.delegates.ComposeSlot
import app.session.flow.ProfileLaunchAction
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.ProfilePreviewModel
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreen
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * The current user's own profile: a title, then the user with their badges and mini bio, loaded
 * from the server when the screen first shows.
 */
class YourProfileFragment : BaseComposeFragment<YourProfileFragmentModel>(), CurrentNetworkContext
{
    override val viewModel: YourProfileFragmentModel by viewModels { YourProfileFragmentModel.Factory() }

    @Composable
    override fun TitleComponentSlot()
    {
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
                titleSlot?.invoke()
                ProfilePreviewScreen(
                    model = ProfilePreviewModel(User.current().id, Network.current().isFeatureFlagEnabled(FeatureFlag.GAMIFICATION)),
                    personState = viewModel.personState,
                    supplementalDataState = viewModel.supplementalDataState,
                    // An empty state asks for the user, which loads in this fragment's scope.
                    onPersonIdChange = { id -> ProfileLaunchAction(this@YourProfileFragment, id, 3).invoke() }
                )
            }
        }
    }

    companion object
}
