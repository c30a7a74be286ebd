/*
 * Draws an ImageModel. The placeholder is set first, then the primary image loads from a URL
 * through the load extension or from a resource through Coil, with an optional icon, tint and
 * corner shape applied after that. onRenderLayout applies the model's width and height. The loaded
 * listener fires only on a successful URL load. setScaleTypeCropTop can switch to matrix scaling
 * that fits the width from the top-left corner.
 */
package com.syrino.android.ui.components

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model)
{
	override fun getLayoutResource() = R.layout.component_image
	private val binding by AutoComponentViewBinding(this) { ComponentImageBinding.bind(it) }
	
	internal var onImageLoadedListener: MNConsumer<ImageComponent>? = null
	
	override fun onInitializeLayout(view: View) {}
	
	override fun onPopulateView()
	{
		// placeholder image
		if (model.hasPlaceholderImage())
		{
			binding.image.setImageResource(model.placeholderImageResId!!)
		}
		
		// primary image
		if (model.hasImage())
		{
			// The URL wins when both sources are set, which can happen because imageResId has a
			// public setter.
			if (model.hasImageUrl())
			{
				// Only this branch reports to onImageLoadedListener; resource loads finish without
				// notifying it.
				binding.image.load(model.imageUrl, onSuccess = { setImageLoaded() })
			}
			else if (model.imageResId != null)
			{
				val target = binding.image
				Coil.imageLoader(target.context).enqueue(
					ImageRequest.Builder(target.context)
						.data(model.imageResId)
						.target(target)
						.build()
				)
			}
			
			// icon
			binding.icon.apply {
				// The icon is handled only when there is an image, so with no image its earlier
				// visibility stays as it was.
				if (model.hasIcon())
				{
					visible()
					setImageResource(model.iconResId!!)
				}
				else
				{
					gone()
				}
			}
			
			// SRC_IN keeps the image's alpha and replaces its colours with the tint; with no tint,
			// any earlier filter is cleared in case the view was populated before.
			model.imageColorTint?.apply {
				binding.image.setColorFilter(this, PorterDuff.Mode.SRC_IN)
			} ?: binding.image.clearColorFilter()
			
			// rounded corners radius
			model.roundedCornersRadius?.let {
				binding.image.shapeAppearanceModel = it.buildShapeAppearanceModel(viewContext)
			} ?: binding.image.apply {
				shapeAppearanceModel = ShapeAppearanceModel()
			}
		}
	}
	
	override fun onRenderLayout()
	{
		// Both values default to WRAP_CONTENT in the model.
		binding.image.setLayoutParamsHeight(model.imageHeight)
		binding.image.setLayoutParamsWidth(model.imageWidth)
	}
	
	fun setOnImageLoadedListener(onImageLoadedListener: MNConsumer<ImageComponent>) = apply {
		this@ImageComponent.onImageLoadedListener = onImageLoadedListener
	}
	
	private fun setImageLoaded()
	{
		onImageLoadedListener?.accept(this)
	}
	
	fun setScaleTypeCropTop(enabled: Boolean)
	{
		// Without a root view there is nothing to scale, so the call is ignored.
		if (!hasRootView()) return
		
		val view = binding.image
		
		if (enabled)
		{
			val matrix = view.matrix
			// Returns if no drawable has been set yet.
			val drawable = view.getDrawable() ?: return
			// A view 1080px wide showing a 540px drawable gives a scale of 2; scaling about (0,0)
			// fills the width and keeps the top edge, so any overflow falls at the bottom.
			val scale = view.getWidth().toFloat() / drawable.intrinsicWidth
			
			matrix.postScale(scale, scale, 0f, 0f)
			
			view.scaleType = ImageView.ScaleType.MATRIX
			view.imageMatrix = matrix
		}
		else
		{
			// Switches back to FIT_CENTER, whatever scale type the layout declared.
			view.scaleType = ImageView.ScaleType.FIT_CENTER
		}
	}
}
