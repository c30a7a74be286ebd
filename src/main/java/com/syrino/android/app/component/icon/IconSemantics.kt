package com.syrino.android.app.component.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey

/** The drawable resource an icon shows, for UI tests. */
val ResourceDrawable = SemanticsPropertyKey<() -> Int>("ResourceDrawable")

/** The tint an icon is drawn with, for UI tests. */
val IconTint = SemanticsPropertyKey<() -> Color>("IconTint")
