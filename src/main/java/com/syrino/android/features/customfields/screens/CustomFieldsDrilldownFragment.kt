/*
 * Hosts the compose drilldown for one custom field. The view model comes from a factory, and
 * delegate lambdas draw the screen and title. On back, the selected items become segments and are
 * posted under this fragment's request id. Only then does navigation continue.
 */
package com.syrino.android.features.customfields.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.compose.delegates.ComposeSlot
import app.compose.delegates.ScreenContentLambda
import app.dispatch2.LazyValueProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.profile.models.CustomFieldEditResult
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * Picks the segments that answer one custom field (the "custom_field" argument). Going back posts
 * the picks as a [CustomFieldEditResult].
 */
class CustomFieldsDrilldownFragment : BaseComposeFragment<CustomFieldsDrilldownFragmentModel>(),
    CurrentNetworkContext, OnFragmentBackListener
{
    // The viewModels delegate calls this factory lambda only when the view model is first created.
    override val viewModel: CustomFieldsDrilldownFragmentModel by viewModels {
        LazyValueProvider(this, 2).invoke() as ViewModelProvider.Factory
    }

    @Composable
    override fun Screen(titleSlot: (@Composable () -> Unit)?)
    {
        // A null titleSlot is swapped for an empty composable, so the content delegate always
        // receives a slot.
        ScreenContentLambda(titleSlot ?: {}, this, 0).invoke(currentComposer, 0)
    }

    @Composable
    override fun TitleComponentSlot()
    {
        ComposeSlot(this, 0).invoke(currentComposer, 0)
    }

    override fun onBack(onContinueBack: MNAction)
    {
        val customField = viewModel.customField
        // A regular item keeps its value only when that value is a Segment; mapNotNull drops every
        // null.
        val selected = viewModel.drilldownSelectionModel.selectedItems.mapNotNull {
            // Custom items become segments through SegmentImpl.createCustom with the field's
            // response type; if that type is null, the item is left out.
            when (it)
            {
                is DrilldownRendererData.RegularItem<*> -> it.value as? Segment
                is DrilldownRendererData.CustomItem<*> ->
                    customField.responseType?.let { type -> SegmentImpl.createCustom(it.item, type) }
            }
        }
        // Posted before going back, so the caller gets this field's id with the picks, even when
        // the list is empty.
        MBFragment.postResult(requestID, CustomFieldEditResult(customField.id, selected))
        onContinueBack.run()
    }

    override fun isPopupNavigation(): Boolean = true

    companion object
    {
        @JvmStatic
        fun createFor(customField: CustomField): CustomFieldsDrilldownFragment =
            CustomFieldsDrilldownFragment().withArgs { put("custom_field", customField) }
    }
}
