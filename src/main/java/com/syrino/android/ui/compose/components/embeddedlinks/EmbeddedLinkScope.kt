/*
 * The receiver scope for embedded link content, exposing the active style.
 */
package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.runtime.Immutable

@Immutable
interface EmbeddedLinkScope {
    val style: EmbeddedLinkStyle
}
