/*
 * Logs each step of a Coil preload request with Timber: start, cancellation and success at debug
 * level, failure as a warning. Each callback names the string handed to it in the constructor, not
 * a value read from the request.
 */
package com.syrino.android.app.utils

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import timber.log.Timber

/**
 * Logs each step of an image preload, naming the image given for that step.
 */
class RemoteAssetPreloadImageListener(
    private val startedUrl: String,
    private val cancelledUrl: String,
    private val failedUrl: String,
    private val loadedUrl: String,
) : ImageRequest.Listener
{
    override fun onStart(request: ImageRequest)
    {
        Timber.d("Preloading image %s", startedUrl)
    }

    override fun onCancel(request: ImageRequest)
    {
        Timber.d("Preload cancelled for image %s", cancelledUrl)
    }

    override fun onError(request: ImageRequest, result: ErrorResult)
    {
        // The throwable goes first so Timber logs its stack trace along with the message.
        Timber.w(result.throwable, "Could not preload image %s", failedUrl)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult)
    {
        Timber.d("Preloaded image %s", loadedUrl)
    }
}
