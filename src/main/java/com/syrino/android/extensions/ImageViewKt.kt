/*
 * Thin ImageView helpers that hand image loading for a URL to RemoteAsset.asyncLoadImage, filling
 * in a default placeholder resource and no-op callbacks when the caller gives none.
 */
package com.syrino.android.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.presenters.utils.RxUtil

import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads emits Java overloads for each trailing default parameter.
 */
@JvmOverloads
fun ImageView.load(url: String, @DrawableRes defaultImageRes: Int = R.drawable.blank_feed, overrideAutoplay: Boolean? = null, onSuccess: MNAction = RxUtil.emptyAction, onFailure: MNAction = RxUtil.emptyAction)
{
    RemoteAsset.asyncLoadImage(url, overrideAutoplay, this, defaultImageRes, onSuccess, onFailure)
}

/**
 * Loads [url] scaled to fit inside the view whole, centred.
 */
fun ImageView.loadImageFitCenter(url: String) {
    // The scale type is set before loading starts, so the loaded image is shown with it.
    scaleType = ImageView.ScaleType.FIT_CENTER
    load(url)
}

fun ImageView.load(url: String, placeholder: Drawable?, onSuccess: MNAction = RxUtil.emptyAction) {
    RemoteAsset.asyncLoadImage(url, this, placeholder, null, onSuccess, null)
}
