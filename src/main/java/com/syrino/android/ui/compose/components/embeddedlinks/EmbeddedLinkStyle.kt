/*
 * The contract for embedded link styles: a size constant plus title and subtitle text styles.
 */
package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.data.constants.EmbeddedLinkSizes

@Immutable
interface EmbeddedLinkStyle {
    val sizes: EmbeddedLinkSizes
    /**
     * Both resolvers are composable, so implementations can read composition locals such as the
     * theme typography.
     */
    @Composable
    fun resolveTypographyTitle(): MNTextStyle
    @Composable
    fun resolveTypographySubtitle(): MNTextStyle
}
