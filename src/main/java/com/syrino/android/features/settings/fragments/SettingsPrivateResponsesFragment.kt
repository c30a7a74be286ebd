/*
 * Shows a Compose screen of private responses as a popup. An optional custom field id from the
 * arguments is handed to the view model as a scroll target. Drilldown selection results are
 * written back to the current user. Scroll queries are answered from the view model's lazy list
 * state, and both the screen and title slots render view-model content inside MNTheme(false).
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.CustomFieldEditResult
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

class SettingsPrivateResponsesFragment : BaseComposeFragment<SettingsPrivateResponsesFragmentModel>(), CurrentNetworkContext {
    override val viewModel: SettingsPrivateResponsesFragmentModel by viewModels {
        SettingsPrivateResponsesFragmentModel.Factory()
    }

    /**
     * Read once, on first access. A missing argument or a value that is not a Long yields null
     * instead of throwing.
     */
    private val customFieldIdLazy = lazy {
        arguments?.getSerializable("custom_field_id") as? Long
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super has created the view, and again on every view recreation, so the scroll
        // target is reset each time from the same arguments.
        viewModel.setCustomFieldIdScrollTarget(customFieldIdLazy.value)
        return view
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        // Only results tagged with the view model's drilldown request id and of type
        // CustomFieldEditResult are applied; every other result is ignored.
        if (requestId == viewModel.drilldownSelectRequestId && result is CustomFieldEditResult) {
            User.current().setSelectedSegments(result.customFieldId, result.selectedItems)
        }
    }

    override fun isPopupNavigation(): Boolean = true

    override fun canScrollUp(): Boolean = viewModel.lazyListState.canScrollBackward

    override fun canScrollDown(): Boolean = viewModel.lazyListState.canScrollForward

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme(false) {
            PrivateResponsesScreenContent(viewModel)
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme(false) {
            PrivateResponsesTitleContent(viewModel)
        }
    }

    companion object {
        /**
         * Keeps any existing arguments bundle and adds custom_field_id only when it is non-null,
         * so create() without an id leaves the key absent and customFieldIdLazy then reads null.
         */
        fun create(customFieldId: Long? = null): SettingsPrivateResponsesFragment {
            val fragment = SettingsPrivateResponsesFragment()
            val arguments = fragment.arguments ?: Bundle()
            val newArguments = LinkedHashMap<String, Serializable>()
            if (customFieldId != null) {
                newArguments["custom_field_id"] = customFieldId
            }
            for ((key, value) in newArguments) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
