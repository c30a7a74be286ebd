package com.syrino.android.app.component.button

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** The background color (ARGB) a button row is drawn with, pressed or not, for UI tests. */
val BackgroundColor = SemanticsPropertyKey<Int>("BackgroundColor")
/**
 * The delegate ties this property to the key, so tests can read and assert the value by that key.
 */
var SemanticsPropertyReceiver.backgroundColor by BackgroundColor
