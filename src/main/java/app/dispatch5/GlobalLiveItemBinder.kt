/*
 * Binds the views of one live-space item from component.model, one section per instance: pos picks
 * which block invoke runs, and the argument is cast to the layout or view that block expects, so a
 * value of another type throws ClassCastException. The pos 0 block builds two more binders, pos 3
 * and pos 4, and hands them to toggleVisibilityWithAction together with model.hasAvatars. Those
 * two binders set the stacked avatars and the right-hand margin of the collapsed presence view.
 */
package app.dispatch5

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.StackedAvatarView

/**
 * Holds only the component and pos, and reads binding and model through component on each call, so
 * a binder applies the model values current when it runs, not when it was built.
 */
class GlobalLiveItemBinder constructor(
    val component: GlobalLiveItemComponent,
    val pos: Int
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (pos) {
            0 -> {
                // The cast only checks the type; every write in this block goes to
                // component.binding views, not to p.
                p as ConstraintLayout

                val collapsedLiveTitle = component.binding.collapsedLiveTitle
                collapsedLiveTitle.text = component.model.liveSpace.name
                collapsedLiveTitle.setTextAppearance(2132017836)
                collapsedLiveTitle.setTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
                val collapsedLivePresence = component.binding.collapsedLivePresence
                collapsedLivePresence.setIcon(R.drawable.ic_live_presence)
                collapsedLivePresence.setIconSize(10)
                collapsedLivePresence.setIconColor(MNColor.white.ifDarkLight(MNColor.iconInvertedColor))
                collapsedLivePresence.setText(component.model.liveSpace.abbreviatedCount)
                collapsedLivePresence.setTextIconMarginRes(R.dimen.text_line_spacing_extra)
                collapsedLivePresence.setTextPosition(1)
                collapsedLivePresence.setTextStyle(2132017845)
                collapsedLivePresence.setOverrideTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
                val stackedAvatarView = component.binding.collapsedStackedAvatar

                // Binder 3 sets the presence margin to space_xxs and binder 4 sets it to space_s,
                // so whichever of them runs decides the final spacing between the presence view
                // and the avatars.
                stackedAvatarView.toggleVisibilityWithAction(
                    component.model.hasAvatars,
                    GlobalLiveItemBinder(component, 3),
                    GlobalLiveItemBinder(component, 4)
                )
            }

            1 -> {
                // As in pos 0, p is only checked, and the expanded indicator and presence views
                // are filled from the binding.
                p as ConstraintLayout

                val expandedLiveIndicator = component.binding.expandedLiveIndicator
                // The live badge is built with showIcon set to false.
                val badgeModel = BadgeModel.createLiveBadge(showIcon = false)
                expandedLiveIndicator.setBadgeModel(badgeModel)
                val expandedLivePresence = component.binding.expandedLivePresence
                expandedLivePresence.setIcon(R.drawable.ic_live_presence)
                expandedLivePresence.setIconColor(MNColor.white.ifDarkLight(MNColor.iconInvertedColor))
                expandedLivePresence.setText(component.model.liveSpace.abbreviatedCount)
                // The gap between text and icon uses a different dimension from the collapsed
                // presence view, which uses text_line_spacing_extra.
                expandedLivePresence.setTextIconMarginRes(R.dimen.extra_tiny_circle_size)
                expandedLivePresence.setTextPosition(1)
                expandedLivePresence.setTextStyle(2132017836)
                expandedLivePresence.setOverrideTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
            }

            2 -> {
                // This section expects a LinearLayout, unlike pos 0 and 1.
                p as LinearLayout

                val expandedLiveTitle = component.binding.expandedLiveTitle

                expandedLiveTitle.text = component.model.liveSpace.name
                expandedLiveTitle.setTextAppearance(2132017806)
                expandedLiveTitle.setTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))

                val expandedLiveCreatorAvatar = component.binding.expandedLiveCreatorAvatar
                expandedLiveCreatorAvatar.setAvatarUrl(component.model.liveSpace.creator.avatarUrl)
                expandedLiveCreatorAvatar.setSize(16)
                val expandedLiveCreatorName = component.binding.expandedLiveCreatorName
                expandedLiveCreatorName.text = component.model.liveSpace.creator.fullName
                expandedLiveCreatorName.setTextAppearance(2132017841)
                expandedLiveCreatorName.setTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
            }

            3 -> {
                p as StackedAvatarView

                // Gives one AvatarUrlItem per viewer, in viewer order; with no viewers the list is
                // empty.
                val avatars = component.model.liveSpace.viewers.map { AvatarUrlItem(it.avatarUrl) }

                p.setAvatars(avatars)
                p.size = StackedAvatarView.Size.EXTRA_TINY
                p.spacing = StackedAvatarView.Spacing.LOOSE
                // Only the third margin gets a value; the other three are set to 0.
                component.binding.collapsedLivePresence.setMarginsRes(0, 0, R.dimen.space_xxs, 0)
            }

            else -> {
                // Any pos other than 0 to 3 runs this block, and p must still be a
                // StackedAvatarView even though only the presence margin changes.
                p as StackedAvatarView

                component.binding.collapsedLivePresence.setMarginsRes(0, 0, R.dimen.space_s, 0)

            }
        }

    }
}
