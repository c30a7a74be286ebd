/*
 * Declares custom semantics keys, each paired with a delegated extension property on
 * SemanticsPropertyReceiver, so a composable can record styling and layout values on its semantics
 * node inside a semantics block. Stored values are read back from the node's configuration by key
 * object, since reading one of these properties through the receiver throws instead of returning a
 * value.
 */
package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * No merge policy is given, so when nodes merge the parent's value wins and the child's is used
 * only when the parent has none.
 */
val SemanticIconId = SemanticsPropertyKey<Int>("SemanticIconId")
var SemanticsPropertyReceiver.semanticIconId by SemanticIconId

val SemanticIconColor = SemanticsPropertyKey<String?>("SemanticIconColor")
var SemanticsPropertyReceiver.semanticIconColor by SemanticIconColor

val SemanticBackgroundColor = SemanticsPropertyKey<String>("SemanticBackgroundColor")
var SemanticsPropertyReceiver.semanticBackgroundColor by SemanticBackgroundColor

val SemanticFontWeight = SemanticsPropertyKey<FontWeight?>("SemanticFontWeight")
var SemanticsPropertyReceiver.semanticFontWeight by SemanticFontWeight

val SemanticTextColor = SemanticsPropertyKey<String>("SemanticTextColor")
var SemanticsPropertyReceiver.semanticTextColor by SemanticTextColor

val SemanticTextSize = SemanticsPropertyKey<TextUnit>("SemanticTextSize")
var SemanticsPropertyReceiver.semanticTextSize by SemanticTextSize

val SemanticExpansion = SemanticsPropertyKey<Boolean>("SemanticExpansion")
/**
 * Unlike the others this property is named expanded, but lookups still go through the
 * SemanticExpansion key object.
 */
var SemanticsPropertyReceiver.expanded by SemanticExpansion

val SemanticUrl = SemanticsPropertyKey<String>("SemanticUrl")
var SemanticsPropertyReceiver.semanticUrl by SemanticUrl

val SemanticPosition = SemanticsPropertyKey<Int>("SemanticPosition")
var SemanticsPropertyReceiver.semanticPosition by SemanticPosition

val SemanticImageScale = SemanticsPropertyKey<ImageScale>("SemanticImageScale")
var SemanticsPropertyReceiver.semanticImageScale by SemanticImageScale

val SemanticAspectRatio = SemanticsPropertyKey<AspectRatio>("SemanticAspectRatio")
var SemanticsPropertyReceiver.semanticAspectRatio by SemanticAspectRatio

val SemanticRightBorderColor = SemanticsPropertyKey<String>("SemanticRightBorderColor")
var SemanticsPropertyReceiver.semanticRightBorderColor by SemanticRightBorderColor
