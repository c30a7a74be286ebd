/*
 * Renders a labelled text input with an optional description, built on BasicTextField, plus a
 * preview gallery of its rest, active and error looks. TextFieldComponent reads focus, hover and
 * press flags from the interaction source and passes them with the model and current text to
 * ComposedTextFieldDecorator. It also builds a length-limiting input transformation and line
 * limits from the model. The preview helpers pass a fake interaction source so some samples render
 * as focused without user input.
 */
package com.syrino.android.ui.compose.components.textfield

import app.compose.ComposeHelpers
import app.textfield.ComposedTextFieldDecorator
import app.textfield.MaxLengthTransformation
import app.textfield.TextChangeObserver
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Interaction source that always reports a focused state, used to preview the active look.
private val focusedInteractionSource = object : MutableInteractionSource {
  // A one-element flow holding a single Focus with no matching Unfocus, so collectIsFocusedAsState
  // settles on true while the hover and press collectors stay false.
  private val focusInteractions = flowOf(FocusInteraction.Focus())

  override val interactions: Flow<Interaction>
    get() = focusInteractions

  // Emitted interactions are dropped, so real taps or focus changes never alter the fixed focused
  // state.
  override suspend fun emit(interaction: Interaction) = Unit

  // Reports success without storing the interaction, matching emit.
  override fun tryEmit(interaction: Interaction): Boolean = true
}

/**
 * The interaction source is shared by the state collectors, BasicTextField and the decorator, so
 * all three see the same focus, hover and press events.
 */
@Composable
fun TextFieldComponent(
  model: TextFieldModel,
  modifier: Modifier = Modifier,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
  // These three flags are recomposition-driven State reads, so any interaction change redraws the
  // decorator with new flags.
  val isHovered by interactionSource.collectIsHoveredAsState()
  val isPressed by interactionSource.collectIsPressedAsState()
  val isFocused by interactionSource.collectIsFocusedAsState()
  val screenState = rememberCoroutineScope()
  val inputText = model.inputText
  // Keyed on the State object, not the text, so the effect restarts only when a different
  // inputText holder is passed in; keystrokes inside the same TextFieldState do not restart it.
  LaunchedEffect(inputText) {
    // Builds a TextChangeObserver for the model and invokes it with the effect's coroutine scope,
    // so its work is cancelled when the key changes or the component leaves composition.
    TextChangeObserver(model)(this)
  }
  Column(
    modifier = modifier.semantics { isTraversalGroup = true },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Read during composition so the decorator receives the current text string alongside the live
    // state.
    val textValue = model.inputText.value.text
    val maxCharacterCount = model.maxCharacterCount
    // Rebuilt only when the limit changes; a null maxCharacterCount yields a null transformation,
    // so BasicTextField applies no length rule.
    val maxLengthTransformation = remember(maxCharacterCount) {
      mutableStateOf(model.maxCharacterCount?.let { MaxLengthTransformation(it) })
    }
    // Keyed on all three line settings so changing any of them rebuilds the limits; the min and
    // max lines are ignored in single-line mode.
    val textFieldLineLimits = remember(
      model.isMultiline,
      model.minVisibleLines,
      model.maxVisibleLines
    ) {
      mutableStateOf(
        if (model.isMultiline) {
          TextFieldLineLimits.MultiLine(
            minHeightInLines = model.minVisibleLines,
            maxHeightInLines = model.maxVisibleLines
          )
        } else {
          TextFieldLineLimits.SingleLine
        }
      )
    }
    TextComponent(
      model = TextModel(
        model.label,
        textColor = ComposeHelpers.textPrimaryColor(MNTheme)
      ),
      style = MNTheme.newTypography.titleMedium,
      modifier = Modifier.testTag("Text Field Label")
    )
    // The description and its small spacer are skipped entirely for a blank description, so the
    // label sits directly above the 100 spacer.
    if (model.description.isNotBlank()) {
      VerticalSpacer050()
      TextComponent(
        model = TextModel(
          model.description,
          textColor = ComposeHelpers.textSecondaryColor(MNTheme)
        ),
        style = MNTheme.newTypography.bodySmall,
        modifier = Modifier.testTag("Text Field Description")
      )
    }
    VerticalSpacer100()
    // The TextFieldState in the model is the single source of the edited text; the component keeps
    // no copy of its own.
    BasicTextField(
      state = model.inputText.value,
      lineLimits = textFieldLineLimits.value,
      textStyle = MNTheme.newTypography.bodyInput.style.copy(color = MNTheme.colors.textPrimary),
      interactionSource = interactionSource,
      cursorBrush = SolidColor(MNTheme.colors.textPrimary),
      decorator = ComposedTextFieldDecorator(
        model = model,
        isFocused = isFocused,
        isActive = isPressed,
        isHovered = isHovered,
        interactionSource = interactionSource,
        text = textValue
      ),
      inputTransformation = maxLengthTransformation.value
    )
  }
}

@MNPreview
@Composable
private fun TextFieldPreview() {
  MNTheme {
    TextFieldPreviewSetup(isMultiline = false)
  }
}

@Composable
internal fun TextFieldPreviewSetup(
  isMultiline: Boolean,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Each sample remembers its own TextFieldState, so typing in one preview field does not affect
    // the others.
    TextFieldComponent(
      model = TextFieldModel(
        label = "Rest - Empty W/ Placeholder".toMNString(),
        description = "A Description".toMNString(),
        placeholderText = "Placeholder".toMNString(),
        inputText = remember { mutableStateOf(TextFieldState("")) },
        isMultiline = isMultiline,
        maxVisibleLines = 3,
        minVisibleLines = 3,
      )
    )
    TextFieldComponent(
      model = TextFieldModel(
        label = "Rest - Filled".toMNString(),
        placeholderText = "Placeholder".toMNString(),
        inputText = remember { mutableStateOf(TextFieldState("Response Text")) },
        isMultiline = isMultiline,
        maxVisibleLines = 3,
        minVisibleLines = 3,
      )
    )
    // With a limit of 80, the 13-character "Response Text" passes the transformation unchanged.
    TextFieldComponent(
      model = TextFieldModel(
        label = "Rest - empty W/ Character Count".toMNString(),
        placeholderText = "Placeholder".toMNString(),
        inputText = remember { mutableStateOf(TextFieldState("Response Text")) },
        isMultiline = isMultiline,
        maxVisibleLines = 3,
        minVisibleLines = 3,
        maxCharacterCount = 80
      )
    )
    // The fixed focused source makes this and the following samples draw in their focused style in
    // the preview.
    TextFieldComponent(
      model = TextFieldModel(
        label = "Active - Empty".toMNString(),
        placeholderText = "Placeholder".toMNString(),
        inputText = remember { mutableStateOf(TextFieldState("")) },
        isMultiline = isMultiline,
        maxVisibleLines = 3,
        minVisibleLines = 3,
      ),
      interactionSource = focusedInteractionSource
    )
    TextFieldComponent(
      model = TextFieldModel(
        label = "Active - Filled".toMNString(),
        placeholderText = "Placeholder".toMNString(),
        inputText = remember { mutableStateOf(TextFieldState("Response Text")) },
        isMultiline = isMultiline,
        maxVisibleLines = 3,
        minVisibleLines = 3,
      ),
      interactionSource = focusedInteractionSource
    )
    // Combines a 60-character limit, an error message and the forced focus to show the error look
    // while active.
    TextFieldComponent(
      model = TextFieldModel(
        label = "Error".toMNString(),
        placeholderText = "Placeholder".toMNString(),
        inputText = remember { mutableStateOf(TextFieldState("Response Text")) },
        isMultiline = isMultiline,
        maxVisibleLines = 3,
        minVisibleLines = 3,
        maxCharacterCount = 60,
        errorMessage = "Error Message Very Long OMG ".toMNString(),
        hasError = true
      ),
      interactionSource = focusedInteractionSource
    )
  }
}
