/*
 * Holds the settings and callbacks that an avatar bar reads: display flags, the avatar data
 * source, colors and click listeners. The full-name and side-arrow flags exclude each other,
 * because setting either one to true clears the other. The signal methods pass clicks from the
 * view on to whichever listeners are set.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.models.generic.EmptyIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class AvatarBarModel : BaseComponentModel<AvatarBarModel>() {
  var showFullName = false
    set(value) {
      // Setting this to true writes false into showSideScrollArrows. That setter does nothing more
      // on false, so the two setters never loop; setting false leaves the other flag as it is.
      if (value) {
        showSideScrollArrows = false
      }

      field = value
    }

  var showSideScrollArrows = false
    set(value) {
      if (value) {
        showFullName = false
      }

      field = value
    }

  var showSeeMore = false
  var avatarIndicatorMode = Avatar.UpdateTrackingMode.PRESENCE_ONLY
  var dataSource: IndexablePageableModel<out Avatar> = EmptyIndexablePageableModel()
  var onAvatarClickListener: MNBiConsumer<AvatarBarModel, Avatar>? = null
  var onSeeMoreClickListener: MNConsumer<AvatarBarModel>? = null
  @ColorRes var backgroundColorRes: Int = R.color.new_light_background_primary
  /**
   * The default is picked by ifDarkLight from white and gray3 when the model is built.
   */
  @ColorRes var fullNameColorRes: Int = ifDarkLight(R.color.white, R.color.gray3)

  fun signalAvatarClick(avatar: Avatar) {
    // Passes this model along with the avatar, so one listener can serve several bars.
    MNCallback.safeInvoke(onAvatarClickListener, this, avatar)
  }

  /**
   * Sets a click listener that needs only the tapped avatar.
   */
  fun setOnAvatarClickListener(listener: MNConsumer<Avatar>) {
    // Replaces any earlier listener with a wrapper that drops the model argument.
    onAvatarClickListener = MNBiConsumer { _, avatar -> listener.accept(avatar) }
  }

  fun signalSeeMoreClick() {
    MNCallback.safeInvoke(onSeeMoreClickListener, this)
  }
}
