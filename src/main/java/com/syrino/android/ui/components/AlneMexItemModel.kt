/*
 * Holds one gif with its load-state flags and exposes its original and preview URL, size and
 * aspect ratio as getters. The getters read through to the gif's data on each call, so assigning a
 * new gif changes all of them.
 */
package com.syrino.android.ui.components

import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AlneMexItemModel : BaseComponentModel<AlneMexItemModel>()
{
    /**
     * Gif.empty() gives a non-null starting value, so the getters below work before a real gif is
     * assigned.
     */
    var gif = Gif.empty()
    var isGifLoaded = false
    var failedToLoad = false

    //region Getters
    val originalUrl get() = gif.gifData.originalUrl
    val originalWidth get() = gif.gifData.originalWidth
    val originalHeight get() = gif.gifData.originalHeight
    val originalAspectRatio get() = ImgUtil.calculateAspectRatio(originalWidth, originalHeight)

    val previewUrl get() = gif.gifData.previewUrl
    val previewWidth get() = gif.gifData.previewWidth
    val previewHeight get() = gif.gifData.previewHeight
    val previewAspectRatio get() = ImgUtil.calculateAspectRatio(previewWidth, previewHeight)
    //endregion
}
