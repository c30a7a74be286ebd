/*
 * Holds the style given at construction, unchanged.
 */
package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.runtime.Immutable

@Immutable
class EmbeddedLinkScopeImpl(override val style: EmbeddedLinkStyle): EmbeddedLinkScope
