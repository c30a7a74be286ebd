package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Setter functions for the semantic properties, for callers that set them in call form inside a
 * semantics block. Each writes the same key as the property of the same name.
 */
fun SemanticsPropertyReceiver.setSemanticBackgroundColor(color: String) {
    // Same effect as assigning the property directly.
    semanticBackgroundColor = color
}

fun SemanticsPropertyReceiver.setSemanticTextColor(color: String) {
    semanticTextColor = color
}

/**
 * The only setter that accepts null, matching the nullable icon color.
 */
fun SemanticsPropertyReceiver.setSemanticIconColor(color: String?) {
    semanticIconColor = color
}

fun SemanticsPropertyReceiver.setSemanticPosition(position: Int) {
    semanticPosition = position
}

fun SemanticsPropertyReceiver.setSemanticRightBorderColor(color: String) {
    semanticRightBorderColor = color
}
