/*
 * Draws the image held by an ImageModel in Compose, picking a drawing path from the concrete
 * ImageSource type: drawable resources through painterResource, raw resources and URLs through
 * Coil, and bitmaps directly. The content description is resolved once and shared by all branches
 * along with the accessibility modifier. Each branch tags its node with the source's simple class
 * name for tests. Only the URL and bitmap branches force an aspect ratio and map ImageScale to
 * ContentScale. The resource branches instead use the source's own contentScale and colorFilter.
 */
package com.syrino.android.ui.compose.components.image

import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter

import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.User
import com.syrino.android.extensions.get
import com.syrino.android.extensions.isAnimatedImage
import com.syrino.android.models.utils.images.ImgUtil

/**
 * Displays the image described by [model].
 * @param model An [ImageModel]
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun ImageComponent(model: ImageModel, modifier: Modifier = Modifier) {
    val image = model.image
    // get() resolves the string, and a blank result, including whitespace only, becomes null so
    // the composables and the check below treat it as no description.
    val contentDescription = image.contentDescription
        .get()
        .ifBlank { null }
    // Every branch builds on this modifier, so an image of any of the four kinds is hidden from
    // accessibility services only when it has no description.
    val a11yModifier = if (contentDescription == null) modifier.semantics { invisibleToUser() } else modifier
    // The when is used as a statement, so a source type matching no branch draws nothing.
    when (image) {
        is ImageResourceId -> {
            // Loaded synchronously from resources, with no forced aspect ratio, so the size comes
            // from the drawable and the caller's modifier.
            val imagePainter = painterResource(image.imageResourceId)
            val painterModifer = a11yModifier
                .semantics { testTag = image.javaClass.simpleName }

            Image(
                painter = imagePainter,
                contentDescription = contentDescription,
                contentScale = image.contentScale,
                colorFilter = image.colorFilter,
                modifier = painterModifer
            )
        }

        is RawResourceId -> {
            // Coil loads the raw resource asynchronously, and the painter is remembered across
            // recompositions.
            val painter = rememberAsyncImagePainter(image.rawResourceId)
            val painterModifer = a11yModifier
                .semantics { testTag = image.javaClass.simpleName }
            Image(
                painter = painter,
                contentDescription = contentDescription,
                contentScale = image.contentScale,
                colorFilter = image.colorFilter,
                modifier = painterModifer
            )
        }

        is UrlImage -> {
            // A null placeholder makes the placeholder, error and fallback slots below all null,
            // so nothing is drawn while loading or after a failure.
            val placeholderPainter = getPlaceholderPainter(image.placeholder)

            // Animated images are shown as a still frame when the user has GIF autoplay turned off
            val loadingImageUrl = when {
                // All three conditions must hold, checked left to right with short-circuiting; for
                // example, a non-animated URL keeps its original path even when autoplay is off.
                Network.current().isFeatureFlagEnabled(
                    TransitionalFeatureFlag.GIF_AUTOPLAY
                ) && image.imageUrl.isAnimatedImage() && User.current().isGifAutoplayEnabled.not() -> {
                    ImgUtil.generateStillImagePath(image.imageUrl)
                }

                else -> image.imageUrl
            }

            // One painter covers loading, errors and a null model, and failures are logged with
            // Coil's throwable.
            AsyncImage(
                model = loadingImageUrl,
                contentDescription = contentDescription,
                modifier = a11yModifier
                    .aspectRatio(image.aspectRatio.ratio)
                    .semantics { testTag = image.javaClass.simpleName },
                placeholder = placeholderPainter,
                error = placeholderPainter,
                fallback = placeholderPainter,
                onLoading = { Log.d("ImageComponent", "Loading ${image.javaClass.simpleName}") },
                onSuccess = { Log.d("ImageComponent", "Loaded ${image.javaClass.simpleName}") },
                onError = {
                    Log.w("ImageComponent", "Failed to load ${image.javaClass.simpleName}", it.result.throwable)
                },
                contentScale = image.scaleType.toContentScale()
            )
        }

        is BitmapImage -> {
            // The Android Bitmap is wrapped for Compose and drawn without any asynchronous
            // loading.
            val bitmap = image.bitmap.asImageBitmap()
            Image(
                bitmap = bitmap,
                contentDescription = contentDescription,
                modifier = a11yModifier
                    .aspectRatio(image.aspectRatio.ratio)
                    .semantics { testTag = image.javaClass.simpleName },
                contentScale = image.scaleType.toContentScale()
            )
        }
    }
}

/**
 * Maps an optional source to the painter used as the URL branch's placeholder, and returns null
 * when there is no source. Unlike the main branches, a bitmap placeholder is drawn through a Coil
 * painter.
 */
@Composable
private fun getPlaceholderPainter(imageSource: ImageSource?): Painter? = when (imageSource) {
    is ImageResourceId -> painterResource(imageSource.imageResourceId)
    is RawResourceId -> rememberAsyncImagePainter(imageSource.rawResourceId)
    is UrlImage -> rememberAsyncImagePainter(imageSource.imageUrl)
    is BitmapImage -> rememberAsyncImagePainter(imageSource.bitmap)
    null -> null
}

/**
 * Covers both ImageScale values with no else branch, so adding a value fails compilation here
 * until it is mapped.
 */
private fun ImageScale.toContentScale(): ContentScale = when (this) {
    ImageScale.FIT -> ContentScale.Fit
    ImageScale.CROP -> ContentScale.Crop
}
