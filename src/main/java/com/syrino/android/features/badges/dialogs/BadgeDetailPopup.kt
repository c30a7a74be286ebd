/*
 * Shows a badge's details in a Compose popup fragment. The fragment reads a segment id from its
 * arguments, asks its view model to load that badge, and renders the collected state through the
 * stateless BadgeDetailPopup composable. Callers build it with create so the id reaches the
 * arguments bundle. It dismisses itself once the state reports the badge as not found.
 */
package com.syrino.android.features.badges.dialogs

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.features.badges.viewmodels.BadgeDetailPopupFragmentModel
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.rememberPopupLayoutState
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import java.io.Serializable

internal class BadgeDetailPopup
    : BaseComposePopup<BadgeDetailPopupFragmentModel>() {

    // Scoped to this fragment; NewInstanceFactory builds the view model through its no-argument
    // constructor.
    override val viewModel: BadgeDetailPopupFragmentModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    // Null only when no arguments bundle is set; Bundle.getLong returns 0 for a missing key.
    private val segmentId: Long?
        get() = arguments?.getLong("segment_id")

    @Composable
    override fun Content() {
        // Recomposes whenever the view model publishes a new popup model.
        val state by viewModel.badgeDetailPopupModel.collectAsState()

        if (!state.isLoading || !state.badgeNotFound) {
            MNTheme {
                BadgeDetailPopup(
                    model = state,
                    onMembersClick = {},
                    onDismiss = ::dismiss,
                )
            }
        }

        // Load the badge whenever the segment changes
        LaunchedEffect(segmentId) {
            segmentId?.let { viewModel.loadBadge(it) }
        }

        // Close the popup once the badge turns out to be missing
        LaunchedEffect(state.badgeNotFound) {
            // The effect also runs on first composition, when the flag may still be false, so it
            // is checked before dismissing.
            if (state.badgeNotFound) {
                dismiss()
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(segmentId: Long): BadgeDetailPopup {
            val fragment = BadgeDetailPopup()
            // A newly constructed fragment normally has no arguments, so a new Bundle is made.
            val arguments = fragment.arguments ?: Bundle()

            mapOf<String, Any>(
                "segment_id" to segmentId,
            ).forEach {
                // The Long boxes to java.lang.Long, which is Serializable, so the cast holds and
                // getLong reads it back.
                arguments.putSerializable(it.key, it.value as Serializable)
            }

            fragment.arguments = arguments
            return fragment
        }
    }
}

@Composable
fun BadgeDetailPopup(
    model: BadgeDetailPopupModel,
    modifier: Modifier = Modifier,
    onMembersClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // One state object goes to both PopupLayout and the content, so they share a single popup
    // state.
    val state = rememberPopupLayoutState(true)

    PopupLayout(modifier, state, onDismiss) {
        BadgeDetailPopupContent(
            model = model,
            state = state,
            onMembersClick = onMembersClick,
            onDismiss = onDismiss,
        )
    }
}
