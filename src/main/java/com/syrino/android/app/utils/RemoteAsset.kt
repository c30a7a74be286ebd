package com.syrino.android.app.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.decode.BitmapFactoryDecoder
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication

/**
 * Loads remote images through the app's image loader (MBApplication.imageLoader), which keeps
 * them in its memory and disk caches.
 */
object RemoteAsset
{
    /** Fetches [url] into the caches, so a later load shows at once. */
    @JvmStatic
    fun preloadImage(url: String?)
    {
        // Null, empty and blank URLs are skipped without making a request.
        if (url.isNullOrBlank()) return
        // The request has no target, so the image only lands in the loader's caches.
        MBApplication.imageLoader.enqueue(
            ImageRequest.Builder(MBApplication.getContext())
                .data(url)
                .listener(RemoteAssetPreloadImageListener(url, url, url, url))
                .build()
        )
    }

    /**
     * Loads [url] into [imageView], showing [defaultImageRes] while loading and on failure.
     * [overrideAutoplay] false shows an animated image as a still frame; null or true leave it
     * animated.
     */
    @JvmStatic
    fun asyncLoadImage(
        url: String,
        overrideAutoplay: Boolean?,
        imageView: ImageView,
        @DrawableRes defaultImageRes: Int,
        onSuccess: MNAction?,
        onFailure: MNAction?,
    )
    {
        // The same resource serves as placeholder and error, so a failed load looks like one still
        // loading.
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .placeholder(defaultImageRes)
            .error(defaultImageRes)
            .target(ImageViewTarget(imageView))
            .listener(
                onError = { _, _ -> onFailure?.run() },
                onSuccess = { _, _ -> onSuccess?.run() },
            )
        // BitmapFactoryDecoder decodes a single frame, so animated images appear still. It is set
        // before build, so it applies to this request only.
        if (overrideAutoplay == false) request.decoderFactory(BitmapFactoryDecoder.Factory())
        MBApplication.imageLoader.enqueue(request.build())
    }

    /**
     * Loads [url] into [imageView], showing [placeholder] while loading and [error] on failure.
     */
    @JvmStatic
    fun asyncLoadImage(
        url: String,
        imageView: ImageView,
        placeholder: Drawable?,
        error: Drawable?,
        onSuccess: MNAction?,
        onFailure: MNAction?,
    )
    {
        // Unlike the overload above, there is no autoplay switch here; the loader's own decoders
        // are used.
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .placeholder(placeholder)
            .error(error)
            .target(ImageViewTarget(imageView))
            .listener(
                onError = { _, _ -> onFailure?.run() },
                onSuccess = { _, _ -> onSuccess?.run() },
            )
            .build()
        MBApplication.imageLoader.enqueue(request)
    }
}
