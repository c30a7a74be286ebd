/*
 * Overlaps two circular avatars: a faded, vertically centered left image and a fully opaque right
 * image drawn above it. When the left image is visible, layoutAvatar shifts the right image in by
 * half the left image's size and gives it a white circle background and a higher elevation.
 * Otherwise the right image sits at the start with a transparent background and zero elevation.
 * setLeftImageUrl hides the left image for a blank URL and then reruns layoutAvatar, so the right
 * avatar's placement follows the left one's visibility.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.ViewHelper

private const val ALPHA_40 = 0.4f
private val LEFT_IMAGE_SIZE_RES = R.dimen.avatar_xsmall
private val RIGHT_IMAGE_SIZE_RES = R.dimen.avatar

class DualStackedAvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  val leftImageView: AsyncCircularImageView
  val rightImageView: AsyncCircularImageView


  init {
    leftImageView = AsyncCircularImageView(context).apply {
      val size = resolveDimen(LEFT_IMAGE_SIZE_RES)
      val params = LayoutParams(size, size).apply {
        gravity = Gravity.CENTER_VERTICAL
      }

      layoutParams = params
      alpha = ALPHA_40
    }

    rightImageView = AsyncCircularImageView(context).apply {
      val size = resolveDimen(RIGHT_IMAGE_SIZE_RES)
      val params = LayoutParams(size, size)

      layoutParams = params
      // Runs before leftImageView is added, so the first offset depends on its initial visibility.
      layoutAvatar(this, layoutParams as LayoutParams)
      elevation = leftImageView.elevation.plus(resolveDimen(R.dimen.layout_smallest_space_padding))
    }

    addView(leftImageView)
    addView(rightImageView)
  }

  private fun layoutAvatar(view: AsyncCircularImageView, params: LayoutParams) {
    val showAvatarOnLeft = ViewHelper.isViewVisible(leftImageView)

    // For example, if avatar_xsmall resolves to 24 px, the right avatar starts 12 px in and covers
    // half of the left one.
    params.leftMargin = if (showAvatarOnLeft) {
      resolveDimen(LEFT_IMAGE_SIZE_RES)
        .div(2)
    } else {
      0
    }
    view.setCircleBackgroundColor(resolveColor(if (showAvatarOnLeft) R.color.white else R.color.transparent))
    view.elevation = if (showAvatarOnLeft) leftImageView.elevation.plus(resolveDimen(R.dimen.layout_smallest_space_padding)) else 0F
  }

  fun setLeftImageUrl(leftImageUrl: String) {
    if (leftImageUrl.isBlank()) {
      leftImageView.visible(false)
    } else {
      leftImageView.visible(true)
      leftImageView.load(leftImageUrl)
    }

    layoutAvatar(rightImageView, rightImageView.layoutParams as LayoutParams)
  }

  fun setRightImageUrl(rightImageUrl: String) {
    rightImageView.load(rightImageUrl)
  }
}
