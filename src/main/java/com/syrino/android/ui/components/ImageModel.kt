/*
 * Describes what ImageComponent draws: an optional placeholder, a primary image from a URL or a
 * resource, an optional icon, a tint, corner rounding and a size. Setters return the model through
 * apply so they can be chained.
 */
package com.syrino.android.ui.components

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.ColorInt
import com.syrino.android.R
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ImageModel : BaseComponentModel<ImageModel>()
{
	var placeholderImageResId: Int? = null
		private set
		
	var imageUrl: String = ""
		private set
	
	/**
	 * Its public setter bypasses the mutual clearing done by setImageUrl and setImageResId; if
	 * both sources are set, the component uses the URL.
	 */
	var imageResId: Int? = null
	
	var iconResId: Int? = null
		private set
	
	@ColorInt
	var imageColorTint: Int? = null
		private set
	
	var roundedCornersRadius: CornerRadius? = null
		
	fun hasPlaceholderImage(): Boolean = placeholderImageResId.isNotNull()
	
	fun hasImage(): Boolean = hasImageUrl() || hasImageResource()
	
	/**
	 * The default "" counts as no URL, as does any whitespace-only string.
	 */
	fun hasImageUrl(): Boolean = imageUrl.isNotBlank()
	
	fun hasImageResource(): Boolean = imageResId.isNotNull()
	
	fun hasIcon(): Boolean = iconResId.isNotNull()
	
	/**
	 * Applied to the image view's layout params in onRenderLayout.
	 */
	var imageWidth = WRAP_CONTENT
	
	var imageHeight = WRAP_CONTENT
	
	fun setPlaceholderImageResId(resId: Int) = apply {
		placeholderImageResId = resId
	}
	
	fun setImageColorTint(@ColorInt color: Int) = apply {
		imageColorTint = color
	}
		
	/**
	 * Sets the shared play badge drawable as the icon.
	 */
	fun setIconPlay() = apply {
		setIconResId(R.drawable.ic_play_badge)
	}
	
	fun setIconResId(resId: Int) = apply {
		iconResId = resId
	}
	
	fun clearIcon() = apply {
		iconResId = null
	}
	
	/**
	 * setImageUrl and setImageResId each clear the other source, so the last one called decides
	 * what loads.
	 */
	fun setImageUrl(url: String) = apply {
		imageUrl = url
		imageResId = null
	}

	fun setImageResId(resId: Int) = apply {
		imageUrl = ""
		imageResId = resId
	}
}
