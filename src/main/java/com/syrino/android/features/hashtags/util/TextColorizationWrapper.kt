package com.syrino.android.features.hashtags.util

import com.syrino.android.app.models.colors.MNColor

/**
 * A colour to apply to the text between [start] (inclusive) and [end] (exclusive).
 */
data class TextColorizationWrapper(
    val start: Int,
    val end: Int,
    val color: MNColor,
)
