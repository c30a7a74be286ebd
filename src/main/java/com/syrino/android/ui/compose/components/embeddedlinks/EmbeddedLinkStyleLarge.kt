/*
 * Large embedded link style: LARGE sizes, with large title and label text from the current
 * typography.
 */
package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import com.syrino.android.app.theme.LocalNewMNTypography
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.data.constants.EmbeddedLinkSizes

/**
 * It is open so subclasses can override single members while keeping the rest.
 */
@Immutable
open class EmbeddedLinkStyleLarge : EmbeddedLinkStyle {

    override val sizes: EmbeddedLinkSizes = EmbeddedLinkSizes.LARGE

    @Composable
    override fun resolveTypographyTitle(): MNTextStyle {
        // The style is read from the nearest provided typography at composition, so it follows
        // theme overrides.
        return LocalNewMNTypography.current.titleLarge
    }

    @Composable
    override fun resolveTypographySubtitle(): MNTextStyle {
        return LocalNewMNTypography.current.labelLarge
    }
}
