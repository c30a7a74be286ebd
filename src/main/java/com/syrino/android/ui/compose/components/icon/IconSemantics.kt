package com.syrino.android.ui.compose.components.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics keys that tell UI tests which drawable an icon draws and with which tint.
 */
val DrawableId = SemanticsPropertyKey<Int>("DrawableResId")
/**
 * Delegated, so a semantics block can set drawableId = id and tests can read it back by key.
 */
var SemanticsPropertyReceiver.drawableId by DrawableId

val DrawableTint = SemanticsPropertyKey<Color>("DrawableTint")
var SemanticsPropertyReceiver.drawableTint by DrawableTint
