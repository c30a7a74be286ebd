/*
 * Draws a rounded, tinted search bar made of a search icon, a single-line input bound to the
 * model's text state and a clear button that appears once the text is not blank. Tapping anywhere
 * on the bar moves focus to the input and asks for the keyboard. The bar and the text field share
 * one interaction source. That source also drives a focus check, which emits an extra focus event
 * while the keyboard is shown.
 */
package com.syrino.android.ui.components.search

import app.search.ui.SearchFieldDecorator
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100

import kotlinx.coroutines.launch

/**
 * The opt-in is required because WindowInsets.isImeVisible belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchComponent(
    model: SearchModel,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        // One source is passed to both the clickable row and the text field, so the row's presses
        // and the field's focus events land in the same stream that isFocused reads.
        val interactionSource = remember { MutableInteractionSource() }
        val coroutineScope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current
        // The requester is attached to the text field through its modifier, so a tap on the icon
        // or the padding can still move focus into the input.
        val focusRequester = remember { FocusRequester() }

        // This is recomputed from the interaction source, so the branch below re-runs whenever
        // focus interactions are added or removed.
        val isFocused by interactionSource.collectIsFocusedAsState()
        if (isFocused) {
            if (WindowInsets.isImeVisible) {
                // Keyed on Unit, the effect runs once each time this branch enters composition,
                // that is when the field is focused and the keyboard is visible together. It
                // leaves composition when either condition drops.
                LaunchedEffect(Unit) {
                    coroutineScope.launch { interactionSource.emit(FocusInteraction.Focus()) }
                }
            }
        }

        // Modifier order matters here: clickable and background come before padding, so both cover
        // the padded area as well. The setting indication = null turns off the press ripple on the
        // bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = interactionSource, indication = null) {
                    // Requesting focus on the field moves input to it and then asks
                    // for the keyboard. A null controller skips the keyboard request without
                    // failing.
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
                .background(
                    color = MNTheme.colors.fillSecondary,
                    shape = RoundedCornerShape(MNTheme.radii.small),
                )
                .padding(MNTheme.spaces.spacing100),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Search Icon
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.ic_search,
                    iconTint = MNTheme.colors.iconMuted,
                    contentDescription = MNString.EMPTY,
                ),
                modifier = Modifier.size(16.dp)
            )

            // This spacer sets the gap between the icon and the input. The input then takes all
            // remaining width through weight(1f).
            HorizontalSpacer100()

            // Input Box
            BasicTextField(
                state = model.textFieldState,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester)
                    .heightIn(min = IconButtonSize.Tiny.buttonSize),
                inputTransformation = model.inputTransformation,
                textStyle = MNTheme.newTypography.bodyInput.style.copy(color = MNTheme.colors.textTertiary),
                interactionSource = interactionSource,
                cursorBrush = SolidColor(MNTheme.colors.textTertiary),
                decorator = SearchFieldDecorator(model),
            )

            // Clear text
            if (!model.textFieldState.text.isBlank()) {
                // The button exists only while the text is not blank, so whitespace-only text such
                // as "  " hides it. Clearing empties the shared state, and the next composition
                // removes the button again.
                IconButtonComponent(
                    model = IconButtonModel(
                        iconRes = R.drawable.ic_dismiss_cross,
                        contentDescription = MNString.fromStringRes(R.string.clear_content_description),
                        size = IconButtonSize.Tiny,
                        style = IconButtonStyle.Secondary,
                        onClick = { model.textFieldState.clearText() },
                    )
                )
            }
        }
    }
}

/**
 * The preview is wrapped in MNTheme because SearchComponent reads colours, radii, spacing and
 * typography from it.
 */
@MNPreview
@Composable
fun SearchComponentPreview(
    modifier: Modifier = Modifier,
) = MNTheme {
    // A default SearchModel supplies its own text state, so the preview starts with an empty field
    // and no clear button.
    SearchComponent(model = SearchModel(), modifier = modifier)
}
