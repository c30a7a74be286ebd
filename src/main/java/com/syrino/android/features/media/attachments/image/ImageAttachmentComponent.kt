/*
 * Shows one image attachment as a cropped thumbnail whose height follows an aspect ratio.
 * onRenderLayout sets the thumbnail width and badge margins from model.size and applies the ratio
 * as a layout constraint. onInitializeLayout wires the remove and switch-to-background badges.
 * onPopulateView requests an image sized to the thumbnail's measured width, and waits for a layout
 * pass when that width is not yet known.
 */
package com.syrino.android.features.media.attachments.image

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ImageAttachmentComponent(
  model: ImageAttachmentModel
) : BaseComponent<ImageAttachmentComponent, ImageAttachmentModel>(model) {
    companion object {
        /**
         * Width over height: a 300px-wide thumbnail gets 300 / (4/3) = 225px of height.
         */
        const val DEFAULT_DIMENSION_RATIO = 4f / 3f
    }

    val binding by AutoComponentViewBinding(this) {
        ComponentImageAttachmentBinding.bind(it)
    }

    override fun getLayoutResource() = R.layout.component_image_attachment

    override fun onComponentViewDetached() {
        // Resets the switch-to-background handler to a no-op, so the handler set for this view no
        // longer runs once the view is detached.
        model.imageAttachment.onSwitchToBackgroundClicked = RxUtil.emptyAction
        super.onComponentViewDetached()
    }

    override fun onRenderLayout() {
        val thumbnailView = binding.thumbnailView
        // A single attachment gets a fixed default width and smaller badge margins; any other size
        // fills the parent's width.
        when (model.size) {
            1 -> {
                binding.tipRemoveCroppedImageButton.setMarginsRes(
                  top = R.dimen.spacing_4,
                  right = R.dimen.spacing_4
                )
                thumbnailView.setLayoutParamsWidth(
                    resolveDimen(R.dimen.item_image_default_size)
                )
            }
            else -> {
                binding.tipRemoveCroppedImageButton.setMarginsRes(
                  top = R.dimen.spacing_3,
                  right = R.dimen.spacing_3
                )
                thumbnailView.setLayoutParamsWidth(
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
        binding.root.updateConstraints {
            // The ratio is passed as text, for example "1.3333334" for the default, so the
            // thumbnail's height is derived from its width.
            setDimensionRatio(binding.thumbnailView.id, getAspectRatio().toString())
        }
    }

    override fun onInitializeLayout(view: View) {
        // The lambda reads onSwitchToBackgroundClicked at click time, so whichever handler is
        // current runs, including the no-op set on detach.
        binding.tipSwitchToBackgroundBadge.setOnClickListener { model.imageAttachment.onSwitchToBackgroundClicked.run() }
        binding.tipRemoveCroppedImageButton.setOnClickListener { model.onRemoveAttachment.run() }

        binding.tipSwitchToBackgroundBadge.setBadgeModel(BadgeModel.createSwitchToBgImageBadge())
        binding.tipRemoveCroppedImageButton.setBadgeModel(
          BadgeModel.createSimpleIconBadge(
            R.drawable.ic_close_30dp,
            ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
            ifDarkLight(MNColor.black_alpha30, MNColor.semantic_placeholder),
            if (model.size == 1) 2 else 3
          ))
    }

    override fun onPopulateView() {
        val thumbnailView = binding.thumbnailView
        // The width is used only after layout has run and none is pending; before that it may be 0
        // or stale, which would request an image of the wrong size.
        if (thumbnailView.isLaidOut && !thumbnailView.isLayoutRequested) {
            thumbnailView.load(
              ImgUtil.generateImagePath(
                model.imageUrl,
                thumbnailView.width,
                (thumbnailView.width / getAspectRatio()).toInt(),
                ImageScale.CROP
              ),
              model.preloadPlaceholderDrawableRes
            )
        } else {
            // Defers the load to the next layout change. The listener removes itself first, so
            // each populate requests the image once rather than on every later layout.
            thumbnailView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    thumbnailView.load(
                      ImgUtil.generateImagePath(
                        model.imageUrl,
                        thumbnailView.width,
                        (thumbnailView.width / getAspectRatio()).toInt(),
                        ImageScale.CROP
                      ),
                      model.preloadPlaceholderDrawableRes
                    )
                }
            })
        }
        binding.tipRemoveCroppedImageButton.visible(model.allowEdit)
        binding.tipSwitchToBackgroundBadge.visible(model.showMakeBackgroundSelection)
    }

    /**
     * An attachment's own ratio wins over the draft's, and -1 on either means no override. Both
     * are clamped to the configured cropping range; if that maximum were 2, an attachment ratio of
     * 5 would give 2.
     */
    fun getAspectRatio(): Float {
        return when {
            model.hasAttachmentAspectRatioOverride -> {
                MathUtil.clamp(
                  model.imageAttachment.aspectRatio,
                  AppConfig.minimumImageCroppingAspectRatio,
                  AppConfig.maximumImageCroppingAspectRatio
                )
            }
            model.hasDraftAspectRatioOverride -> {
                MathUtil.clamp(
                  model.draftAspectRatioOverride,
                  AppConfig.minimumImageCroppingAspectRatio,
                  AppConfig.maximumImageCroppingAspectRatio
                )
            }
            else -> {
                DEFAULT_DIMENSION_RATIO
            }
        }
    }
}
