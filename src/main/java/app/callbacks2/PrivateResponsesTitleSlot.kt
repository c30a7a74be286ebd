/*
 * Fills a row's title slot on the private responses settings screen with one Save button. Its
 * loading state follows the view model's isSaving flag. A click runs PrivateResponsesAction with
 * mode 1.
 */
package app.callbacks2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.R
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle

class PrivateResponsesTitleSlot(
    val fragment: SettingsPrivateResponsesFragment,
) : @Composable (RowScope) -> Unit {
    // Small primary button that shows loading while the view model is saving
    @Composable
    override fun invoke(scope: RowScope) {
        // The remember call is keyed on the fragment. It keeps the same click action across
        // recompositions and builds a new one only when the fragment instance changes.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = fragment.resolveString(R.string.save),
                isLoading = fragment.viewModel.isSaving,
                onClick = remember(fragment) { PrivateResponsesAction(fragment, 1) },
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Small),
        )
    }
}
