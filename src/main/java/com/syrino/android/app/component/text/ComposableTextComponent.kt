/*
 * Renders a Compose Text from an MNString and an MNColor, with the given weight merged into the
 * text style. The weight and the context-resolved color are also attached as semantics entries on
 * the caller's modifier. The preview draws only an empty MNTheme.
 */
package com.syrino.android.app.component.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.ifDarkLight

@Deprecated(
  "This component has been deprecated and should no longer be used.\n"
    + "Instead use: com/syrino/android/ui/compose/components/text/TextComponent.kt")
@Composable
internal fun LegacyTextComponent(
    text: MNString,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MNTheme.typography.textStyle1,
    fontWeight: FontWeight = FontWeight.Normal,
    color: MNColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
    maxLines: Int = Int.MAX_VALUE,
    isSoftWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip
) {
  val context = LocalContext.current
  // The context-based get yields the Int stored under the TextColor semantics key, while the
  // no-argument get two lines down gives the color Text actually draws.
  val theme = color.get(context)
  val displayText = text.get()
  val textColor = color.get()
  // copy keeps every other attribute of textStyle and overrides only the weight, so any weight
  // already inside textStyle is replaced by fontWeight.
  val style = textStyle.copy(fontWeight = fontWeight)
  // Exposes the applied weight and resolved color as semantics properties
  val semanticsMode = modifier.semantics {
    this[SemanticsPropertyKey<FontWeight>("FontWeight")] = fontWeight
    this[SemanticsPropertyKey<Int>("TextColor")] = theme
  }

  // With the defaults, maxLines of Int.MAX_VALUE sets no line limit and soft wrapping is on, so
  // Clip overflow only matters when a caller lowers maxLines or turns wrapping off.
  Text(
      text = displayText,
      color = textColor,
      modifier = semanticsMode,
      style = style,
      maxLines = maxLines,
      softWrap = isSoftWrap,
      overflow = overflow,
  )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun TextComponentPreview() {
  // No content is placed inside the theme, so the preview shows an empty themed screen.
  MNTheme {
  }
}
