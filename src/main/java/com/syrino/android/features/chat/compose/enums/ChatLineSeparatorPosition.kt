/*
 * Lists where a chat line separator can sit: top or bottom, inside or outside, or nowhere.
 */
package com.syrino.android.features.chat.compose.enums

enum class ChatLineSeparatorPosition {
    TOP_INSIDE,
    TOP_OUTSIDE,
    BOTTOM_INSIDE,
    BOTTOM_OUTSIDE,
    NONE
}
