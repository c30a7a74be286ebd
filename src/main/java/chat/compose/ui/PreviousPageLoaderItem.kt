/*
 * Renders a lazy-list item as a small secondary button whose label comes from a string resource
 * and whose loading display follows the conversation's previous-page load strategy. Clicking it
 * calls onLoadPrevious with the item's LazyItemScope.
 */
package chat.compose.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import app.compose.runComposable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle

/**
 * Previous page loader item composable
 */
internal class PreviousPageLoaderItem(
    val conversation: Conversation,
    val onLoadPrevious: (LazyItemScope) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = composer.runComposable {
        val modifier = Modifier.padding(start = MNTheme.spaces.spacing800, top = MNTheme.spaces.spacing100, end = MNTheme.spaces.spacing300, bottom = MNTheme.spaces.spacing100)
        val string = MNString.fromStringRes(2131953647).get(LocalContext.current)
        // isLoading mirrors previousPageLoadStrategy.isFetching as read when this item composes.
        val isLoading = conversation.previousPageLoadStrategy.isFetching
        // Remembered with scope and onLoadPrevious as keys, so the same click lambda is reused
        // across recompositions and rebuilt only when either key changes.
        val onClick: () -> Unit = remember(scope, onLoadPrevious) { { onLoadPrevious(scope) } }
        SimpleButtonComponent(
            SimpleButtonModel(string, isLoading = isLoading, onClick = onClick),
            SimpleSecondaryButtonStyle(SimpleButtonSize.Small), modifier
        )
    }
}
