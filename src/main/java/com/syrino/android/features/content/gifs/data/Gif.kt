package com.syrino.android.features.content.gifs.data

import com.syrino.android.data.json.gif.GifData

/**
 * Wraps a GifData. Instances come only from the two factories, and empty() holds a default
 * GifData.
 */
class Gif private constructor(
    val gifData: GifData
)
{
    companion object {
        @JvmStatic
        fun empty() = Gif(GifData())

        @JvmStatic
        fun create(gif: GifData) = Gif(gif)
    }
}
