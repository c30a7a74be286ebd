package com.syrino.android.app.models.images

import androidx.annotation.RawRes
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.syrino.android.app.models.strings.MNString

/**
 * An image from a raw resource (a format that drawable resources cannot hold), optionally tinted
 * through colorFilter.
 */
data class RawResourceId(
    @RawRes val rawResourceId: Int,
    override val contentDescription: MNString,
    val contentScale: ContentScale = ContentScale.Fit,
    val colorFilter: ColorFilter? = null
) : ImageSource
