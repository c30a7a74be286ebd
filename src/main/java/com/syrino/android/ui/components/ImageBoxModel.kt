/*
 * Holds the image URL plus a hide-on-failure flag and a video flag, which ImageBoxComponent reads
 * during population.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ImageBoxModel : BaseComponentModel<ImageBoxModel>()
{
	var imageUrl: String? = null
		private set

	/**
	 * Only null counts as missing, so an empty URL still counts as an image and is passed on to
	 * loading.
	 */
	fun hasImage(): Boolean = imageUrl.isNotNull()

	// region FLAGS
	/** Hidden on Image Load Failure */
	private var hiddenOnImageLoadFailure: Boolean = false

	val isHiddenOnImageLoadFailure: Boolean get() = hiddenOnImageLoadFailure

	/** Video flag */
	var isVideo: Boolean = false
		private set

	/**
	 * Defaults to true, so a bare call turns hiding on; it returns Unit and therefore ends a
	 * chain.
	 */
	fun setHiddenOnImageLoadFailure(hiddenOnFailure: Boolean = true) { hiddenOnImageLoadFailure = hiddenOnFailure }

	fun setIsVideo(isVideo: Boolean): ImageBoxModel
	{
		this.isVideo = isVideo
		return this
	}

	// region SETTINGS

	fun setImageUrl(imageUrl: String): ImageBoxModel
	{
		this.imageUrl = imageUrl
		return this
	}
}
