/*
 * Supplies the three embedded link styles to Compose previews, so a preview renders once per
 * style.
 */
package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class EmbeddedLinkComponentStyleProvider: PreviewParameterProvider<EmbeddedLinkStyle> {

    /**
     * The sequence is built once per provider. Previews run in small, medium, large order.
     */
    private val styles = sequenceOf(
        EmbeddedLinkStyleSmall(),
        EmbeddedLinkStyleMedium(),
        EmbeddedLinkStyleLarge()
    )

    override val values: Sequence<EmbeddedLinkStyle>
        get() = styles
}
