/*
 * Decorates a search field: a start-aligned box holds an optional themed hint plus the field, and
 * the model's current text decides whether the hint appears.
 */
package app.search.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.components.search.SearchModel

// Shows the search hint behind the text field while the entered text is blank.
internal class SearchFieldDecorator(
    private val model: SearchModel,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(textField: @Composable () -> Unit) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.CenterStart,
        ) {
            // isBlank treats whitespace-only input as empty, so text of three spaces still shows
            // the hint.
            if (model.textFieldState.text.isBlank()) {
                TextComponent(
                    model = TextModel(
                        text = model.searchHint,
                        textColor = MNTheme.colors.textTertiary,
                    ),
                    style = MNTheme.newTypography.bodyInput,
                )
            }
            // Called after the hint so it is drawn above it, and outside the condition so the
            // field is always present.
            textField()
        }
    }
}
