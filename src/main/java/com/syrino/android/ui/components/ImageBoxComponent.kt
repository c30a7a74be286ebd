/*
 * Renders an ImageBoxModel as a rounded, square tile. Initialisation sets the background and a
 * theme-dependent tint. Population loads the image URL and shows the play icon for video.
 * Rendering sets the height equal to the measured width. If the model requests it, a failed load
 * hides the whole tile.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ImageBoxComponent(model: ImageBoxModel) : BaseComponent<ImageBoxComponent, ImageBoxModel>(model)
{
    override fun getLayoutResource() = R.layout.component_image_box

	internal val binding by AutoComponentViewBinding(this) { ComponentImageBoxBinding.bind(it) }

	override fun onInitializeLayout(view: View)
	{
		view.setBackgroundResource(R.drawable.bg_rounded_rect)
		// Applies one colour in one theme mode and the other colour otherwise, painted over the
		// rounded background set just before.
		ColorPainter.paintBackground(view, ifDarkLight(R.color.tone_grey_300, R.color.semantic_fallback))
	}

	override fun onPopulateView()
	{
		// Without a URL the image view is left untouched.
		if(model.hasImage())
		{
			if(model.isHiddenOnImageLoadFailure)
			{
				// orEmpty only satisfies the type, since hasImage has already ruled out null.
				binding.image.load(model.imageUrl.orEmpty(), onFailure = { setHiddenOnImageLoadFailure() })
			}
			else
			{
				binding.image.load(model.imageUrl.orEmpty())
			}
		}

		// The play icon follows isVideo whether or not an image was loaded.
		binding.playIcon.visible(model.isVideo)
	}

	override fun onRenderLayout()
	{
		// Height copies width, so a root measured 320px wide becomes 320px tall.
		val root = binding.root
		// wait until the root has been measured
		root.post { root.setLayoutParamsHeight(root.width) }
	}

	private fun setHiddenOnImageLoadFailure()
	{
		// gone hides the whole tile, not just the image, so the tile takes no space in the layout.
		binding.root.gone()
	}
}
