/*
 * Describes how one piece of text is shown: the string itself, optional weight and colour
 * overrides, HTML parsing and link handling, line limit, wrapping, overflow, shadow, strikethrough
 * and selection. Every value except the text has a default, so the default line limit of
 * Int.MAX_VALUE means no limit. Two extra constructors give Java callers fixed signatures, and
 * both leave the text unselectable.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights

/**
 * Marking the model immutable lets Compose treat it as stable, so an equal model passed again need
 * not force recomposition.
 */
@Immutable
data class TextModel(
  val text: MNString,
  val fontWeightOverride: FontWeights? = null,
  val textColor: Color? = null,
  val isHtmlText: Boolean = false,
  val isHtmlLinkClickEnabled: Boolean = true,
  val useThemeForLinks: Boolean = true,
  val maxLines: Int = Int.MAX_VALUE,
  val hasShadow: Boolean = false,
  val isStrikeThrough: Boolean = false,
  val softWrap: Boolean = true,
  val overflow: TextOverflow = TextOverflow.Clip,
  val isSelectable: Boolean = false,
) {
  /** The form without [isSelectable] (not selectable): the Java callers use its JVM signature. */
  constructor(
    text: MNString, fontWeightOverride: FontWeights? = null, textColor: Color? = null, isHtmlText: Boolean = false,
    isHtmlLinkClickEnabled: Boolean = true, useThemeForLinks: Boolean = true, maxLines: Int = Int.MAX_VALUE,
    hasShadow: Boolean = false, isStrikeThrough: Boolean = false, softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
  ) : this(text, fontWeightOverride, textColor, isHtmlText, isHtmlLinkClickEnabled, useThemeForLinks, maxLines,
    hasShadow, isStrikeThrough, softWrap, overflow, false)

  /** The form with every other value at its default, for Java callers. */
  constructor(text: MNString) : this(text, isSelectable = false)
}
