package com.syrino.android.data.constants

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Card measures of an embedded link for each size. SMALL puts the media beside the text, so only
 * it uses mediaWidth; MEDIUM and LARGE put the media above the text across the card width.
 */
enum class EmbeddedLinkSizes(
    val width: Dp,
    val mediaWidth: Dp,
    val mediaHeight: Dp,
    val padding: Dp,
    val cornerRadius: Dp,
)
{
    /**
     * SMALL keeps a square 88 dp thumbnail beside the text in a 343 dp card.
     */
    SMALL(width = 343.dp, mediaWidth = 88.dp, mediaHeight = 88.dp, padding = 12.dp, cornerRadius = 8.dp),
    /**
     * Media heights are width × 9/16, rounded: 280 → 158 here, 343 → 193 for LARGE.
     */
    MEDIUM(width = 280.dp, mediaWidth = 280.dp, mediaHeight = 158.dp, padding = 12.dp, cornerRadius = 12.dp),
    LARGE(width = 343.dp, mediaWidth = 343.dp, mediaHeight = 193.dp, padding = 16.dp, cornerRadius = 12.dp),
}
