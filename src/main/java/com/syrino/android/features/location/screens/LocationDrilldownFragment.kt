/*
 * Hosts the location drilldown picker as a popup Compose fragment and hands the picked location
 * back to whoever requested it. The view model, built with a SavedStateHandle, owns the drilldown
 * model that both the screen body and the title bar read. Tapping a location runs the navigator's
 * back handling, and onBack then posts the first selected item under requestID before letting the
 * back step continue.
 */
package com.syrino.android.features.location.screens

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

/**
 * A fragment for location drilldown navigation.
 */
class LocationDrilldownFragment : BaseComposeFragment<LocationDrilldownFragmentModel>(),
    CurrentNetworkContext, OnFragmentBackListener {

    /**
     * Built through a factory so the model receives the fragment's SavedStateHandle; the
     * viewModels delegate creates it lazily on first access.
     */
    override val viewModel: LocationDrilldownFragmentModel by viewModels {
        viewModelFactory {
            initializer { LocationDrilldownFragmentModel(createSavedStateHandle()) }
        }
    }

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) = MNTheme {
        LocationDrilldownScreen(
            drilldownModel = viewModel.drilldownModel,
            // Back as the title bar's back goes (the popup's own back, which posts the pick): the
            // activity's dispatcher would go past the popup.
            onLocationSelected = { FragmentNavigator.handleBackPressed() }
        )
    }

    @Composable
    override fun TitleComponentSlot() = MNTheme {
        TitleBar(
            title = viewModel.drilldownModel.title
        )
    }

    override fun onBack(onContinueBack: MNAction) {
        // Only the first selected item is returned as the result.
        viewModel.drilldownModel.selectedItems.firstOrNull()?.let {
            // Selections arrive wrapped, so a custom item yields its item and a regular item its
            // value, and the requester gets the bare object either way.
            val returnValue = when (it) {
                is DrilldownRendererData.CustomItem<*> -> it.item
                is DrilldownRendererData.RegularItem<*> -> it.value
            }
            MBFragment.postResult(requestID, returnValue as Serializable)
        }
        // Runs whether or not anything was selected, so backing out with no selection closes the
        // popup without posting a result.
        onContinueBack.run()
    }

    override fun canScrollUp(): Boolean = true
    override fun canScrollDown(): Boolean = true
    override fun isPopupNavigation(): Boolean = true
}
