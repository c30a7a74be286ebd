/*
 * Builds a circular avatar from a ConstraintLayout that stacks an image, a mini-avatar, a
 * background icon and several status indicators, and switches which overlays show through small
 * ConstraintSet lambdas applied with updateConstraints. Two objects hold its state: styleModel
 * (size and indicator colors, pushed to the child views by applyStyleModel) and model (image
 * sources, counts and tracking mode, applied by refreshData). Each public setter changes one of
 * them and then reapplies. refreshData loads the images, then either shows the mini-avatar and
 * stops, or sets indicator visibility by the tracking mode, registering or unregistering a
 * callback with Presence. In ALL_STATUS mode, attaching to a window also subscribes to
 * TogglePrivateChatHandler events that recheck the blacklist indicator.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.models.view.AvatarStyleModel
import kotlin.jvm.JvmOverloads
import timber.log.Timber

class AvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * True while presenceCallback is registered with Presence, so refreshData registers at most once
   * and unregisterPresence unregisters only when needed.
   */
  private var registered = false

  /**
   * One instance is kept so the object passed to Presence.registerCallback is the same one later
   * passed to unregisterCallback.
   */
  private val presenceCallback = AvatarPresenceCallback(this)

  internal val activityIndicator = IndicatorView(context).apply {
    // Each child needs an id because ConstraintSet connects and hides views by id, not by
    // reference.
    id = R.id.tag_activity_indicator
  }

  private val avatarIcon = IconView(context).apply {
    id = R.id.tag_avatar_icon
    // buildAvatarShape rounds every corner by half the bounds, so a square icon is drawn as a
    // circle.
    shapeAppearanceModel = buildAvatarShape()
  }

  internal val miniAvatarIcon = IconView(context).apply {
    id = R.id.tag_mini_avatar_icon
    shapeAppearanceModel = buildAvatarShape()
    // The padding and stroke draw a ring around the mini-avatar so it stands out where it overlaps
    // the main image.
    val contentPadding = resolveDimen(R.dimen.base_padding)
    setContentPadding(contentPadding, contentPadding, contentPadding, contentPadding)
    setStrokeWidth(resolveDimen(R.dimen.elevation_small_raise).toFloat())
    setStrokeColor(resolveColor(ifDarkLight(R.color.neutral_s2, R.color.neutral_s0a)).toColorStateList())
  }

  internal val presenceIndicator = IndicatorView(context).apply {
    id = R.id.tag_presence_indicator
  }

  internal val blacklistIndicator = IndicatorView(context).apply {
    id = R.id.tag_blacklist_indicator
  }

  internal val disabledIndicator = IndicatorView(context).apply {
    id = R.id.tag_disabled_indicator
  }

  internal val backgroundIcon = IconView(context).apply {
    id = R.id.tag_background_icon
  }

  /**
   * Assigning either model directly does not redraw; call refresh, or a setter, to apply it.
   */
  var styleModel = AvatarStyleModel()
  var model = Avatar()

  // Centers the avatar and anchors the overlays to its corners.
  private val initialConstraintLayout: ConstraintSet.() -> Unit = {
    for (viewId in intArrayOf(avatarIcon.id, backgroundIcon.id)) {
      connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
      connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    }
    connect(activityIndicator.id, ConstraintSet.TOP, avatarIcon.id, ConstraintSet.TOP)
    connect(activityIndicator.id, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
    for (viewId in intArrayOf(miniAvatarIcon.id, presenceIndicator.id, blacklistIndicator.id, disabledIndicator.id)) {
      // These four overlays share the avatar's bottom-end corner and so overlap, which is why the
      // lambdas below show at most one of them in each path of refreshData.
      connect(viewId, ConstraintSet.BOTTOM, avatarIcon.id, ConstraintSet.BOTTOM)
      connect(viewId, ConstraintSet.END, avatarIcon.id, ConstraintSet.END)
    }
  }

  /**
   * Each lambda below sets the visibility of only some views; views it does not name keep their
   * last state, so the order in which refreshData applies them decides the result.
   */
  private val activityIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(activityIndicator.id, if (model.showActivityIndicator) View.VISIBLE else View.GONE)
  }

  /**
   * Shows the mini-avatar and hides the presence, blacklist and disabled indicators, which share
   * its corner.
   */
  private val miniAvatarHiddenIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(miniAvatarIcon.id, View.VISIBLE)
    setVisibility(presenceIndicator.id, View.GONE)
    setVisibility(blacklistIndicator.id, View.GONE)
    setVisibility(disabledIndicator.id, View.GONE)
  }

  /**
   * Hides only the mini-avatar; the tracking-mode branch of refreshData then sets the other
   * indicators.
   */
  private val miniAvatarVisibleIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(miniAvatarIcon.id, View.GONE)
  }

  private val activeIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(presenceIndicator.id, View.VISIBLE)
  }

  private val presenceHiddenIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(presenceIndicator.id, View.GONE)
  }

  /**
   * Hides the blacklist indicator; BLOCKED_ONLY applies this and then shows it again, so in that
   * mode it ends up visible whatever the member's block state.
   */
  private val presenceVisiblePresenceIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(blacklistIndicator.id, View.GONE)
  }

  private val blacklistMonitoredIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(blacklistIndicator.id, View.VISIBLE)
  }

  private val allStatusPresenceIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(backgroundIcon.id, View.VISIBLE)
  }

  /**
   * Always hides the disabled indicator; refreshData applies it last on every path that does not
   * return early.
   */
  private val disabledIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(disabledIndicator.id, View.GONE)
  }

  /**
   * Reads User.current() each time it is applied, so the result follows the block state at that
   * moment, not when the model was set.
   */
  private val blacklistIndicatorConstraint: ConstraintSet.() -> Unit = {
    setVisibility(blacklistIndicator.id, if (User.current().hasBlacklistedMember(model.id)) View.VISIBLE else View.GONE)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The mode is checked only at attach time: a view whose mode becomes ALL_STATUS later is not
    // subscribed until it is attached again, and without a lifecycle owner nothing is subscribed.
    when (model.updateTrackingMode) {
      Avatar.UpdateTrackingMode.ALL_STATUS -> {
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
          TogglePrivateChatHandler().subscribeToEvent(lifecycleOwner) {
            // Each event shows or hides the blacklist indicator by the member's current block state.
            updateConstraints(blacklistIndicatorConstraint)
          }
        }
      }
      else -> {} // NO-OP
    }
  }

  init {
    // Views must be added before any ConstraintSet refers to their ids; parseAttrs reaches
    // applyStyleModel through setSize, and the initial constraints are applied last.
    addViews()
    parseAttrs(context, attrs, defStyleAttr, defStyleRes)
    updateConstraints(initialConstraintLayout)
  }

// PUBLIC
//--------------------------------------------------------------------------------------------------

  fun clearActivityIndicatorCount() {
    model.resetIndicatorCount()
    refreshData()
  }

  fun clearMiniAvatar() {
    model.clearMiniAvatar()
    refreshData()
  }

  @JvmOverloads
  fun setActivityIndicatorColorStyle(
    colorStyle: Int,
    theme: ThemeData? = null,
  ) {
    styleModel.activityIndicatorColorStyle = colorStyle
    styleModel.activityIndicatorTheme = theme
    applyStyleModel()
  }

  /**
   * Like the other model setters, this reruns the whole of refreshData, including image loading
   * and Presence registration.
   */
  fun setActivityIndicatorCount(count: Int) {
    model.activityIndicatorCount = count
    refreshData()
  }

  fun setAvatarTint(color: MNColor, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
    // The tint is set on the icon itself and is not kept in styleModel, so applyStyleModel and
    // refresh leave it as it is.
    avatarIcon.imageTintMode = mode
    avatarIcon.imageTintList = ColorStateList.valueOf(color.get(this))
  }

  fun setAvatarUrl(avatarUrl: String) {
    model.avatarUrl = avatarUrl
    refreshData()
  }

  @JvmOverloads
  fun setBlacklistColorStyle(
    colorStyle: Int,
  ) {
    styleModel.blacklistColorStyle = colorStyle
    applyStyleModel()
  }

  fun setMiniAvatarUrl(avatarUrl: String) {
    model.miniAvatarUrl = avatarUrl
    refreshData()
  }

  @JvmOverloads
  fun setPresenceColorStyle(
    colorStyle: Int,
    theme: ThemeData? = null,
  ) {
    styleModel.presenceIndicatorColorStyle = colorStyle
    styleModel.presenceIndicatorTheme = theme
    applyStyleModel()
  }

  fun setSize(@AvatarSize size: Int) {
    // An invalid size is only logged; styleModel keeps its previous size and nothing is reapplied.
    if (AvatarSize.isValidSize(size)) {
      styleModel.size = size
      applyStyleModel()
    } else {
      Timber.d("Invalid avatar size specified, size was ignored! $size")
    }
  }

  fun toggleActivityIndicator(show: Boolean) {
    model.showActivityIndicator = show
    refreshData()
  }

// REFRESH
//--------------------------------------------------------------------------------------------------

  fun refresh() {
    applyStyleModel()
    refreshData()
  }

  fun refreshData() {
    updateConstraints(activityIndicatorConstraint)
    // A non-blank URL wins over the resource id; with a blank URL and an id of -1 or less nothing
    // is loaded and the previous image stays.
    if (model.avatarUrl.isNotBlank()) {
      avatarIcon.load(model.avatarUrl)
    } else if (model.avatarResId > -1) {
      avatarIcon.load(String.empty(), model.avatarResId)
    }

    // The early return below also skips the disabled constraint and leaves any Presence
    // registration in place, so a registered callback stays registered while a mini-avatar shows.
    if (model.getHasMiniAvatarUrl()) {
      miniAvatarIcon.load(model.miniAvatarUrl)

      // A mini-avatar takes the place of the status indicators.
      updateConstraints(miniAvatarHiddenIndicatorConstraint)

      // Status tracking is skipped while a mini-avatar is shown.
      return
    } else {
      updateConstraints(miniAvatarVisibleIndicatorConstraint)
    }

    when (model.updateTrackingMode) {
      Avatar.UpdateTrackingMode.PRESENCE_ONLY -> {
        updateConstraints(activeIndicatorConstraint)

        // The guard keeps repeated refreshes from registering the same callback more than once.
        if (!registered) {
          Presence.registerCallback(presenceCallback)
          registered = true
        }

        updateConstraints(presenceVisiblePresenceIndicatorConstraint)
      }
      Avatar.UpdateTrackingMode.BLOCKED_ONLY -> {
        // Hides the presence indicator and drops the Presence callback, since this mode tracks
        // only the block state.
        unregisterPresence()
        updateConstraints(presenceVisiblePresenceIndicatorConstraint)
        updateConstraints(blacklistMonitoredIndicatorConstraint)
      }
      Avatar.UpdateTrackingMode.ALL_STATUS -> {
        updateConstraints(activeIndicatorConstraint)

        if (!registered) {
          Presence.registerCallback(presenceCallback)
          registered = true
        }

        // ALL_STATUS is the only mode that makes the background icon visible; no branch here hides
        // it again.
        updateConstraints(allStatusPresenceIndicatorConstraint)
        updateConstraints(blacklistIndicatorConstraint)

        // In ALL_STATUS mode the blacklist indicator is also updated by TogglePrivateChatHandler events,
        // see 'onAttachedToWindow'.
      }
      Avatar.UpdateTrackingMode.NONE -> {
        unregisterPresence()
        updateConstraints(presenceVisiblePresenceIndicatorConstraint)
      }
    }

    updateConstraints(disabledIndicatorConstraint)
  }

// INTERNAL
//--------------------------------------------------------------------------------------------------

  internal fun unregisterPresence() {
    // The presence indicator is hidden even when no callback was registered.
    updateConstraints(presenceHiddenIndicatorConstraint)

    if (registered) {
      Presence.unregisterCallback(presenceCallback)
      registered = false
    }
  }

  /**
   * By default a ViewGroup draws children in the order they were added, so later views, ending
   * with backgroundIcon, draw over earlier ones.
   */
  private fun addViews() {
    addView(avatarIcon)
    addView(activityIndicator)
    addView(miniAvatarIcon)
    addView(presenceIndicator)
    addView(disabledIndicator)
    addView(blacklistIndicator)
    addView(backgroundIcon)
  }

  private fun applyStyleModel() {
    // Maps the size to avatarIcon's icon size. Only 56 also sets the mini-avatar, to 24; every
    // other case leaves the mini-avatar at its last size. An unsupported size is logged and the
    // old sizes stay.
    when (styleModel.size) {
      16 -> {
        avatarIcon.iconSize = 16
      }
      24 -> {
        avatarIcon.iconSize = 24
      }
      30 -> {
        avatarIcon.iconSize = 30
      }
      32 -> {
        avatarIcon.iconSize = 32
      }
      40 -> {
        avatarIcon.iconSize = 40
      }
      56 -> {
        avatarIcon.iconSize = 56
        miniAvatarIcon.iconSize = 24
      }
      64 -> {
        avatarIcon.iconSize = 64
      }
      78 -> {
        avatarIcon.iconSize = 78
      }
      90 -> {
        avatarIcon.iconSize = 90
      }
      96 -> {
        avatarIcon.iconSize = 96
      }
      192 -> {
        avatarIcon.iconSize = 192
      }
      208 -> {
        avatarIcon.iconSize = 208
      }
      else -> {
        Timber.w("Unsupported Size Type Specified: ${styleModel.size}")
      }
    }

    activityIndicator.apply {
      setInnerColorStyle(styleModel.activityIndicatorColorStyle)

      // The theme is applied only when it is non-null, so passing null keeps whatever theme
      // context was set before.
      styleModel.activityIndicatorTheme?.let {
        setThemeContext(it)
      }
    }

    presenceIndicator.apply {
      setInnerColorStyle(styleModel.presenceIndicatorColorStyle)
      setLayoutColor(styleModel.presenceIndicatorBorderColor.get(this@AvatarView))
      setLayoutPaddingRes(styleModel.presenceIndicatorBorderWidthRes)

      styleModel.presenceIndicatorTheme?.let {
        setThemeContext(it)
      }
    }

    blacklistIndicator.apply {
      setInnerColorStyle(styleModel.blacklistColorStyle)
      setLayoutColor(resolveColor(ifDarkLight(R.color.neutral_s2, R.color.neutral_s0a)))
      setLayoutPaddingRes(R.dimen.base_gap)
      setSymbol(R.drawable.ic_ui_stop)
    }

    disabledIndicator.apply {
      setInnerColorStyle(styleModel.disabledColorStyle)
      setLayoutColor(resolveColor(ifDarkLight(R.color.neutral_s2, R.color.neutral_s0a)))
      setLayoutPaddingRes(R.dimen.base_gap)
      setSymbol(R.drawable.ic_ui_blocked)
      setSymbolTint(resolveColor(ifDarkLight(R.color.neutral_s2, R.color.neutral_s0a)))
    }

    backgroundIcon.apply {
      // The background icon stays 16 whatever avatar size is chosen.
      iconSize = 16
      setBackgroundResource(R.drawable.bg_avatar_default)
    }
  }

  private fun parseAttrs(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
  ) {
    val typedArray = context.obtainStyledAttributes(
      attrs,
      R.styleable.AvatarView,
      defStyleAttr,
      defStyleRes
    )

    // 40 is used when the layout does not set the size attribute; it still goes through setSize's
    // validity check.
    setSize(typedArray.getInt(R.styleable.AvatarView_ndc_av_size, 40))

    // The TypedArray must be recycled after its values are read.
    typedArray.recycle()
  }

  companion object {
  // SHAPE
  //------------------------------------------------------------------------------------------------

    fun buildAvatarShape(): ShapeAppearanceModel {
      // RelativeCornerSize(0.5f) makes each corner half of the bounds' smaller side, which gives a
      // circle on square bounds and a pill shape otherwise.
      return ShapeAppearanceModel.builder()
        .setAllCorners(RoundedCornerTreatment())
        .setAllCornerSizes(RelativeCornerSize(0.5f))
        .build()
    }
  }
}
