/*
 * Runs the chooser as a Compose screen. Drawing is left to ComposeSlot, and the button callbacks
 * come back in through the companion's static functions. Those functions forward to private
 * handlers, which call the view model or its button models.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.compose.delegates.ComposeSlot
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * @see ExternalChooserFragmentModel
 */
class ExternalChooserComposeFragment : BaseComposeFragment<ExternalChooserFragmentModel>(), DisableSpaceContext
{
    // Built on first access and held by this fragment instance rather than by a ViewModelStore;
    // the fragment itself is passed in.
    override val viewModel: ExternalChooserFragmentModel by lazy { ExternalChooserFragmentModel(this) }

    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?)
    {
        ComposeSlot(this, 2).invoke(currentComposer, 0)
    }

    // Sign-in goes straight to the view model, while the other two taps are signalled on their
    // button models.
    private fun signalSignInClick()
    {
        viewModel.onSignInClicked()
    }

    private fun signalSearchClicked()
    {
        viewModel.findNetworkButtonModel.signalClick()
    }

    private fun signalCreateNetworkClicked()
    {
        viewModel.createNetworkButtonModel.signalClick()
    }

    companion object
    {
        // The chooser's button callbacks reach the private click handlers through these.
        @JvmStatic
        fun signalSignInClick(fragment: ExternalChooserComposeFragment) = fragment.signalSignInClick()

        @JvmStatic
        fun signalSearchClicked(fragment: ExternalChooserComposeFragment) = fragment.signalSearchClicked()

        @JvmStatic
        fun signalCreateNetworkClicked(fragment: ExternalChooserComposeFragment) = fragment.signalCreateNetworkClicked()
    }
}
