/*
 * Draws the frame of a Compose text field: a bordered, filled box holding the inner field, with a
 * placeholder over it while the text is blank, and below it a footer row with an optional error
 * message and a remaining-character count. The border color comes from the model's error flag
 * first, then from the focus, active and hover flags. All inputs are fixed at construction, so
 * Decoration shows them as they were when this decorator was built.
 */
package app.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import kotlin.ranges.coerceAtLeast

/**
 * interactionSource receives the box's hover interactions, while isHovered is state the caller has
 * already read; nothing here links the two.
 */
internal class ComposedTextFieldDecorator(
    private val model: TextFieldModel,
    private val isFocused: Boolean,
    private val isActive: Boolean,
    private val isHovered: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val text: CharSequence
) : TextFieldDecorator {
    @Composable
    override fun Decoration(
        innerTextField: @Composable () -> Unit
    ) {
        Column {
            // Border color priority: error, focus, active, hover, default
            val borderColor = when {
                // An error wins over every other state: with hasError and isFocused both true the
                // border is borderWarning.
                model.hasError -> MNTheme.colors.borderWarning
                isFocused -> MNTheme.colors.borderActive
                // Focused and active give the same color, so the border does not tell them apart.
                isActive -> MNTheme.colors.borderActive
                isHovered -> MNTheme.colors.borderHover
                else -> MNTheme.colors.border
            }
            // Padding comes after border and background, so it insets only the content while the
            // fill covers the whole box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(2.dp, borderColor, RoundedCornerShape(MNTheme.radii.small))
                    .hoverable(interactionSource)
                    .background(MNTheme.colors.fill)
                    .padding(MNTheme.spaces.spacing200)
            ) {
                // isBlank treats whitespace-only text as empty, so for "  " the placeholder still
                // shows under the spaces.
                if (text.isBlank()) {
                    TextComponent(
                        TextModel(model.placeholderText, textColor = MNTheme.colors.textTertiary),
                        MNTheme.newTypography.bodyInput,
                        Modifier.testTag("Text Field Placeholder")
                    )
                }
                // Called after the placeholder, so inside the Box the typed text is stacked on top
                // of it.
                innerTextField()
            }
            Row {
                if (model.hasError) {
                    // Weight 1 lets the message take the free width and pushes the counter to the
                    // right end.
                    TextComponent(
                        TextModel(model.errorMessage, textColor = MNTheme.colors.textWarning),
                        MNTheme.newTypography.labelMedium,
                        Modifier.weight(1f).testTag("Text Field Error")
                    )
                }
                // Without an error text the spacer takes the remaining width
                Spacer(
                    Modifier
                        .width(MNTheme.spaces.spacing100)
                        .conditional(!model.hasError) { weight(1f) }
                )
                // Shows the characters left, never below zero: with a maximum of 100 and 30
                // characters it shows 70, and with 120 characters it shows 0.
                model.maxCharacterCount?.let { maxCount ->
                    TextComponent(
                        TextModel(
                            (maxCount.toInt() - text.length).coerceAtLeast(0).toString().toMNString(),
                            textColor = MNTheme.colors.textTertiary,
                            maxLines = 1
                        ),
                        MNTheme.newTypography.labelMedium,
                        Modifier.testTag("Text Field Character Count")
                    )
                }
            }
        }
    }
}
