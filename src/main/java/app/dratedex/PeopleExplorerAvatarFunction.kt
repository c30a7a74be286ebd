/*
 * Drives a people explorer component through a mode-selected function object that reads and writes
 * the component's model and avatar view list. Mode 0 sizes a FrameLayout container and, when the
 * model requests a repopulation, shuffles the visible avatar views and clamps each one's
 * translation inside the container. Every other mode fills the selected-person card with the
 * chosen avatar, its space and analytics models, then feeds the selectable avatar bar from the
 * model's people list. The repopulation flag is cleared after a layout pass, so avatars are only
 * rearranged again once something sets it back to true.
 */
package app.dratedex

import android.widget.FrameLayout
import app.dordador.AvatarToggleAction
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.analytics.ShareEvent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponent
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel
import kotlin.math.abs

/**
 * The invoke argument is only used by mode 0, which casts it to FrameLayout; other modes ignore it
 * and all paths return Unit.
 */
class PeopleExplorerAvatarFunction(
  val component: PeopleExplorerComponent,
  val mode: Int
) : (Any?) -> Any? {
  override fun invoke(it: Any?): Any? {
    return when (mode) {
      0 -> {
        val container = it as FrameLayout
        // This list is reordered in place below, so later readers of component.avatarViews see the
        // shuffled order.
        val avatarViews = component.avatarViews
        // Size the container to the model's dimensions
        container.setLayoutParamsHeight(component.model.height.get(
            component.viewContext))
        container.setLayoutParamsWidth(component.model.width.get(component.viewContext))

        // Only lay the avatars out again when a repopulation was requested and there is enough capacity
        if (component.model.shouldRepopulate && component.model.hasMinCapacity) {
          // Hide the unused avatar views
          val visibleAvatarsCount = component.model.avatarCount
          for ((index, avatarView) in avatarViews.withIndex()) {
            // Views at positions below avatarCount are shown and the rest hidden, each through an
            // AvatarToggleAction carrying its index.
            val isVisible = index < visibleAvatarsCount
            avatarView.toggleVisibilityWithAction(isVisible,
                AvatarToggleAction(component, index, 3))
          }

          // Randomize the initial positions and update their offsets
          val initialPosition = component.model.getInitialPositions
          // Only the visible slice is shuffled; the hidden views are appended after it unchanged,
          // keeping the list's size and the visible prefix at the front.
          val shuffledAvatarViewList = avatarViews.slice(0 until visibleAvatarsCount).toMutableList().apply {
            this.shuffle()
          }
          val unusedAvatarViewList = avatarViews.slice(visibleAvatarsCount until avatarViews.count())
          avatarViews.clear()
          avatarViews.addAll(shuffledAvatarViewList)
          avatarViews.addAll(unusedAvatarViewList)

          for (i in 0 until visibleAvatarsCount) {
            val avatarView = avatarViews[i] as ShapeableImageView
            // avatarDiameter is half of the view height and is used to move the position so the
            // avatar is centred on the target point.
            val avatarViewSize = avatarView.layoutParams.height
            val avatarDiameter = avatarViewSize / 2
            // Initial positions are percentages of the container size, e.g. 95 across a width of
            // 1000 gives boundedX 950.
            val boundedX = ((initialPosition[i][0] * component.model.width.get(component.viewContext) / 100f)).toInt()
            val boundedY = (initialPosition[i][1] * component.model.height.get(component.viewContext) / 100f).toInt() - avatarDiameter
            val xOffset = component.model.computeAvatarOffset(avatarView)
            val yOffset = component.model.computeAvatarOffset(avatarView)

            // Fix the boundaries in case the offsets move them outside
            val finalX = when {
              (boundedX - avatarDiameter + xOffset) > (component.model.width.get(component.viewContext) - avatarViewSize) -> {
                // Too far right: width 1000, size 100, half 50, boundedX 950, xOffset 20 gives 920
                // above 900, so X becomes 1000 - 100 - 20 = 880.
                component.model.width.get(component.viewContext).toFloat() - avatarViewSize - abs(xOffset)
              }
              (boundedX - avatarDiameter + xOffset < 0) -> {
                // A negative start is replaced by the offset magnitude, keeping the avatar just
                // inside the left edge.
                abs(xOffset).toFloat()
              }
              else -> {
                (boundedX - avatarDiameter + xOffset).toFloat()
              }
            }
            // The top edge keeps a margin of a tenth of the view size: height 800, size 100,
            // boundedY -10 and yOffset -5 give -15 below 10, so Y becomes 10 + 5 = 15.
            val finalY = when {
              (boundedY + yOffset) > (component.model.height.get(
                  component.viewContext) - avatarViewSize) -> {
                component.model.height.get(component.viewContext).toFloat() - avatarViewSize - abs(yOffset)
              }
              (boundedY + yOffset) < avatarViewSize * 0.1f -> {
                avatarViewSize * .1f + abs(yOffset)
              }
              else -> {
                (boundedY + yOffset).toFloat()
              }
            }

            avatarView.translationX = finalX
            avatarView.translationY = finalY
          }
          // Reset so later calls only resize the container until a new repopulation is requested.
          component.model.shouldRepopulate = false
        }
        Unit
      }
      // Avatar detail and selectable avatar bar
      else -> {
        // The card's model fields are written first and markDirty is called last, after all of
        // them are set.
        val drateDex = component.selectedDrateDex
        with(drateDex) {
          model.avatar = component.model.selectedAvatar
          model.owningSpace = component.model.owningSpace

          // When the avatar id is null the string concatenation produces the text "null" as the
          // object id.
          model.avatarClickAnalyticsEventModel = component.buildClickAnalyticsEvent(
              ClickEvent.MEMBERS_EXPLORE_CARD_AVATAR,
              ObjectType.USER, model.avatar.id?.toString() + "")
          model.primaryButtonClickAnalyticsEventModel = component.buildClickAnalyticsEvent(
              ClickEvent.MEMBERS_EXPLORE_CARD_CHAT_BUTTON,
              ObjectType.USER, model.avatar.id?.toString() + "")
          model.secondaryButtonClickAnalyticsEventModel = component.buildClickAnalyticsEvent(
              ClickEvent.MEMBERS_EXPLORE_CARD_VIEW_PROFILE_BUTTON,
              ObjectType.USER, model.avatar.id?.toString() + "")
          // The invite share event targets the owning space, and the same space id is copied onto
          // the event model.
          model.inviteButtonShareAnalyticsEventModel = ShareAnalyticsEventModel(
              ShareEvent.MEMBERS_EXPLORE_PLACEHOLDER_INVITE_LINK,
              objectType = ObjectType.SHARE,
              targetType = ObjectType.SPACE,
              targetId = component.model.owningSpace.id.toString()
          ).apply {
            analyticsChannel = "referral link"
            owningSpaceId = component.model.owningSpace.id
          }
          model.markDirty()
        }


        with(component.selectableAvatarsBar) {
          // The cast assumes the component's model is a PeopleExplorerComponentModel and throws
          // ClassCastException otherwise.
          val people = (component.model as PeopleExplorerComponentModel).peopleList
          model.avatarIndicatorMode = Avatar.UpdateTrackingMode.NONE
          // Each person becomes one Avatar in a fresh data source, replacing whatever the bar held
          // before.
          model.dataSource = SimpleIndexablePageableModel(people.map { Avatar.createForPerson(it) })
          // A click on the bar routes the clicked item, cast to Avatar, back to the component's
          // selection handler.
          model.onAvatarClickListener = MNBiConsumer { _, avatar ->
            component.handleAvatarSelection(avatar as Avatar)
          }
          model.markDirty()
        }
        Unit
      }
    }
  }
}
