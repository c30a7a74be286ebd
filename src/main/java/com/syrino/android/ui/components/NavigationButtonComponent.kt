/*
 * Builds a tappable navigation row from a NavigationButtonModel. The row has a left area holding
 * avatars or an icon, a title with an optional subtitle, two badges, a divider and a right chevron
 * that a spinner can stand in for. Instances come only from the companion factories, which preset
 * the model's content and Style. onInitializeLayout sets values no model field changes, and
 * onPopulateView shows or hides children and fills them from the model. onRenderLayout restyles
 * the root, margins, text and tints according to the Style, and applyTextStyle picks text
 * appearance and color through ifDarkLight.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.setLayoutParamsHeightRes
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.setVerticalMargin
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.StackedAvatarView

class NavigationButtonComponent : BaseComponent<NavigationButtonComponent, NavigationButtonModel> {

    /**
     * Every hook below reaches the child views through this binding, which the delegate builds
     * from rootView.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentNavigationButtonBinding.bind(rootView) }

    /**
     * Private, so every instance is built by a companion factory that hands over an already
     * configured model.
     */
    private constructor(model: NavigationButtonModel) : super(model)

    /**
     * Only fixed settings go here: none of these values reads the model, so they do not change
     * with content or Style.
     */
    override fun onInitializeLayout(view: View) {
        binding.apply {
            avatars.maxItemCount = 3
            avatars.layout = StackedAvatarView.Layout.CIRCULAR
            // The divider color comes from ifDarkLight, and its height comes from a dimension
            // resource rather than the layout.
            divider.setBackgroundColorRes(ifDarkLight(R.color.tone_grey_400, R.color.nav_divider_semantic))
            divider.setLayoutParamsHeightRes(R.dimen.hairline_width)
        }
    }

    override fun onPopulateView() {
        // The left container is needed when any one of avatars, left icon or indicator is present.
        // hasIndicator only keeps the container visible, since no child for it is toggled in this
        // method.
        val hasLeftImage = model.hasAvatars()
                || model.showLeftIcon
                || model.hasIndicator

        binding.apply {
            // The avatars and leftIcon children are updated only inside the action passed along
            // with the container's visibility flag.
            leftImageLayout.toggleVisibilityWithAction(hasLeftImage, {
                avatars.visible(model.hasAvatars())
                leftIcon.visible(model.showLeftIcon)
            })

            // The title is written only when the model has one. Unlike the other children it is
            // never hidden here, so without a title it keeps its earlier text and visibility.
            title.takeIf { model.hasTitle() }?.apply {
                // The factories set the title from either a String or a string resource, so it is
                // resolved against the view's context.
                text = model.title.get(context)
                maxLines = model.titleMaxLines
            }
            subtitle.toggleVisibilityWithAction(model.hasSubtitle(), {
                subtitle.text = model.subtitle.get(subtitle.context)
            })
            badge.toggleVisibilityWithAction(model.hasBadge(), {
                badge.setBadgeModel(model.badge)
            })
            titleBadge.toggleVisibilityWithAction(model.hasTitleBadge(), {
                titleBadge.setBadgeModel(model.titleBadge)
            })
            // STATUS rendering clears this flag in the model, so those rows end up without a
            // divider.
            divider.visible(model.showDivider)
        }
    }

    /**
     * Hiding the right icon when there is no chevron applies to every Style. After that, the when
     * sets the root's layout params, margins, text styles and tints for one Style.
     */
    override fun onRenderLayout() {
        binding.rightIcon.hidden(!model.showChevron)
        when (model.style) {
            NavigationButtonModel.Style.STATUS -> {
                // The root gets LinearLayout params with full width and wrapped height, and its
                // padding is cleared so only the container margins space the content.
                rootView.apply {
                    ColorPainter.paintBackground(this, ifDarkLight(R.color.nav_row_background, R.color.nav_status_background_semantic))
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(0, 0, 0, 0)
                }
                binding.container.setMarginsRes(
                        R.dimen.space_xxl,
                        R.dimen.space_ml,
                        R.dimen.space_xxl,
                        R.dimen.space_ml
                )
                // Only STATUS tints the left icon in this branch, since its factory always sets
                // one.
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.nav_left_icon, R.color.semantic_fallback))
                binding.titleContainer.setMarginsRes(right = R.dimen.space_l)
                binding.title.apply {
                    applyTextStyle(2132017815, 2132017815, MNColor.grey_1, MNColor.textPrimaryColor)
                }
                binding.subtitle.apply {
                    applyTextStyle(2132017835, 2132017835, MNColor.grey_1, MNColor.textTertiaryColor)
                }
                binding.badge.setMarginsRes(right = R.dimen.badge_end_margin)
                ColorPainter.paint(binding.rightIcon, ifDarkLight(R.color.tone_grey_500, R.color.icon_tertiary_semantic))
                // This writes to the model, not a view, so the divider stays hidden in any
                // onPopulateView pass that runs after this.
                model.setShowDivider(false)
            }
            // Unlike STATUS, the background uses one color in both themes, the avatars are MEDIUM
            // size and the badge is pinned to the parent's right edge.
            NavigationButtonModel.Style.CONTACTS -> {
                rootView.apply {
                    ColorPainter.paintBackground(this, R.color.nav_row_background)
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(0, 0, 0, 0)
                }
                binding.container.setMarginsRes(
                        R.dimen.space_xxl,
                        R.dimen.space_ml,
                        R.dimen.space_xxl,
                        R.dimen.space_ml
                )
                binding.avatars.apply {
                    setMarginsRes(right = R.dimen.space_xxl)
                    size = StackedAvatarView.Size.MEDIUM
                }
                binding.titleContainer.setMarginsRes(right = R.dimen.space_l)
                binding.title.apply {
                    applyTextStyle(2132017806, 2132017806, MNColor.grey_1, MNColor.textPrimaryColor)
                }
                binding.subtitle.apply {
                    applyTextStyle(2132017849, 2132017849, MNColor.grey_3, MNColor.textSecondaryColor)
                }
                binding.badge.setMarginsRes(right = R.dimen.badge_end_margin)
                ColorPainter.paint(binding.rightIcon, ifDarkLight(R.color.tone_grey_600, R.color.icon_secondary_semantic))
                binding.badge.addRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                // The wrapper around the right icon follows the chevron flag too, on top of the
                // rightIcon hiding done before the when.
                binding.rightIconLayout.visible(model.showChevron)
            }
            // No background is painted in this branch, so the root keeps whatever background it
            // already has.
            NavigationButtonModel.Style.SETTINGS -> {
                rootView.apply {
                    layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(0, 0, 0, 0)
                }
                binding.container.setMarginsRes(
                        R.dimen.space_xxl,
                        R.dimen.space_ml,
                        R.dimen.space_xxl,
                        R.dimen.space_ml
                )
                binding.avatars.apply {
                    setMarginsRes(right = R.dimen.space_xxl)
                    size = StackedAvatarView.Size.EXTRA_SMALL
                }
                binding.titleContainer.setMarginsRes(right = R.dimen.space_l)
                binding.title.apply {
                    applyTextStyle(2132017860, 2132017860, MNColor.grey_1, MNColor.textPrimaryColor)
                }
                binding.subtitle.apply {
                    applyTextStyle(2132017862, 2132017862, MNColor.grey_1, MNColor.textTertiaryColor)
                }
                binding.badge.setMarginsRes(right = R.dimen.badge_end_margin)
                ColorPainter.paint(binding.rightIcon, ifDarkLight(R.color.tone_grey_500, R.color.icon_tertiary_semantic))
                binding.rightIconLayout.visible(model.showChevron)

                // The left icon gets its own right margin and an accent tint in the light theme.
                binding.leftIcon.apply {
                    setMarginsRes(right = R.dimen.space_xs)
                    ColorPainter.paint(this, ifDarkLight(R.color.nav_left_icon, R.color.progress_accent))
                }
            }
            // INVITE and AMBASSADOR_LEVEL share one compact arrangement.
            NavigationButtonModel.Style.INVITE -> {
                applyCompactLayout()
            }
            NavigationButtonModel.Style.AMBASSADOR_LEVEL -> {
                applyCompactLayout()
            }
            NavigationButtonModel.Style.PROFILE -> {
                applyProfileLayout(isForName = false)
            }
            NavigationButtonModel.Style.PROFILE_NAME -> {
                applyProfileLayout(isForName = true)
            }
        }
    }

    /**
     * Profile rows are a rounded card with a fixed height instead of wrap_content. The height is
     * nav_button_height_with_avatars when the model has avatars and nav_button_height otherwise.
     * isForName only changes the title appearance.
     */
    private fun applyProfileLayout(isForName: Boolean) {
        rootView.apply {
            // The rounded drawable is set first, and the color is painted onto the root's
            // background after it.
            setBackgroundResource(R.drawable.bg_rounded_rect)
            ColorPainter.paintBackground(this, ifDarkLight(R.color.tone_grey_800, R.color.nav_profile_background_semantic))
            setLayoutParamsHeightRes(
                if (model.hasAvatars()) R.dimen.nav_button_height_with_avatars else R.dimen.nav_button_height
            )
            setMarginsRes(
                R.dimen.space_m,
                R.dimen.nav_profile_vertical_margin,
                R.dimen.space_m
            )
            // resolveDimen turns the dimension into pixels for setPadding. Only horizontal padding
            // is set, because the fixed height already sizes the row vertically.
            setPadding(
                resolveDimen(R.dimen.space_m),
                0,
                resolveDimen(R.dimen.space_m),
                0
            )
        }
        binding.container.setMarginsRes(
            R.dimen.space_xxs
        )

        binding.avatars.apply {
            setMarginsRes(right = R.dimen.space_xs)
            size = StackedAvatarView.Size.NAVIGATION_PROFILE
        }
        binding.titleContainer.setMarginsRes(right = R.dimen.space_xxs)
        binding.title.apply {
            // PROFILE_NAME rows pass true and get their own title appearance. Both choices use
            // white text in the dark theme.
            val style = if (isForName) 2132017810 else 2132017815
            applyTextStyle(style, style, MNColor.white, MNColor.textPrimaryColor)
        }
        binding.subtitle.apply {
            applyTextStyle(2132017837, 2132017837, MNColor.grey_4, MNColor.textTertiaryColor)
        }
        binding.badge.setMarginsRes(right = R.dimen.badge_end_margin)
        // STATUS and this profile layout are the only places the right icon is tinted with
        // semantic_fallback in the light theme.
        ColorPainter.paint(binding.rightIcon, ifDarkLight(R.color.tone_grey_400, R.color.semantic_fallback))

    }

    /**
     * Used for INVITE and AMBASSADOR_LEVEL. It rewires the RelativeLayout rules so the title
     * container sits between the badge and the right icon, with the badge left of the title.
     */
    private fun applyCompactLayout() {
        rootView.apply {
            ColorPainter.paintBackground(this, R.color.nav_row_background)
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(0, 0, 0, 0)
        }
        // Rules refer to sibling ids taken from the binding, so these views must have ids in the
        // layout for the rules to resolve.
        binding.titleContainer.addRelativeLayoutRule(RelativeLayout.LEFT_OF, binding.rightIcon.id)
        binding.titleContainer.addRelativeLayoutRule(RelativeLayout.RIGHT_OF, binding.badge.id)

        binding.badge.apply {
            addRelativeLayoutRule(RelativeLayout.LEFT_OF, binding.title.id)
            // Unlike the other margins set here, this one is passed in pixels through
            // resolveDimen.
            setVerticalMargin(resolveDimen(R.dimen.nav_badge_vertical_margin))
        }

        // The container margins here are asymmetric, unlike the even space_xxl and space_ml used
        // by the other full-width styles.
        binding.container.setMarginsRes(
                R.dimen.space_ml,
                R.dimen.section_padding_bottom,
                R.dimen.space_xxl,
                R.dimen.space_xxxl
        )
        binding.avatars.apply {
            setMarginsRes(right = R.dimen.space_xxl)
            size = StackedAvatarView.Size.EXTRA_SMALL
        }
        binding.titleContainer.setMarginsRes(right = R.dimen.space_l)
        binding.title.apply {
            applyTextStyle(2132017806, 2132017806, MNColor.grey_1, MNColor.textPrimaryColor)
        }
        binding.subtitle.apply {
            applyTextStyle(2132017835, 2132017835, MNColor.grey_3, MNColor.textSecondaryColor)
        }
        binding.badge.setMarginsRes(right = R.dimen.badge_end_margin)

        // The chevron wrapper follows showChevron, on top of the rightIcon hiding done in
        // onRenderLayout.
        binding.rightIconLayout.visible(model.showChevron)
        ColorPainter.paint(binding.rightIcon, ifDarkLight(R.color.tone_grey_500, R.color.icon_tertiary_semantic))
    }

    override fun onShowSpinner(busy: Boolean) {
        // The right icon is hidden while busy, so the spinner takes its place; with no chevron
        // the icon stays hidden as set by onRenderLayout.
        binding.rightIcon.hidden(busy || !model.showChevron)
        // The spinner follows busy directly, whether or not the row shows a chevron.
        binding.spinner.visible(busy)
    }

    /**
     * This layout is the one the binding's views come from.
     */
    @LayoutRes override fun getLayoutResource(): Int = R.layout.component_navigation_button

    // region Companion Object
    companion object {

        /**
         * Uses the model's default values, including whatever Style it starts with.
         */
        @JvmStatic fun forDefault(): NavigationButtonComponent {
            return NavigationButtonComponent(NavigationButtonModel())
        }

        @JvmStatic fun forInvite(): NavigationButtonComponent {
            return NavigationButtonComponent(NavigationButtonModel().setStyle(NavigationButtonModel.Style.INVITE))
        }

        /**
         * Starts from the model's usingAvatarsWithWhiteBorders builder instead of the plain
         * constructor, passing the avatar strings through unchanged.
         */
        @JvmStatic fun forSettings(title: String, avatars: ArrayList<String>): NavigationButtonComponent {
            return NavigationButtonComponent(
                NavigationButtonModel
                    .usingAvatarsWithWhiteBorders(avatars)
                    .setTitle(title)
                    .setStyle(NavigationButtonModel.Style.SETTINGS)
            )
        }

        /**
         * The icon is a drawable resource id, and STATUS rendering tints it for the theme.
         */
        @JvmStatic fun forStatus(title: String, @DrawableRes icon: Int): NavigationButtonComponent {
            return NavigationButtonComponent(
                NavigationButtonModel()
                    .setTitle(title)
                    .setLeftIcon(icon)
                    .setStyle(NavigationButtonModel.Style.STATUS)
            )
        }

        @JvmStatic fun forProfile(title: String): NavigationButtonComponent {
            return NavigationButtonComponent(
                NavigationButtonModel()
                    .setTitle(title)
                    .setStyle(NavigationButtonModel.Style.PROFILE)
            )
        }

        @JvmStatic
        fun forProfile(@StringRes title: Int,
                       @StringRes subtitle: Int = R.string.dialog_info_default,
                       avatars: ArrayList<AvatarItem> = arrayListOf(),
                       onClick: MNConsumer<NavigationButtonModel> = MNConsumer { })
            = NavigationButtonComponent(
                    NavigationButtonModel()
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setAvatars(avatars)
                        .setOnClickHandler(onClick)
                        .setStyle(NavigationButtonModel.Style.PROFILE)
            )

        /**
         * isForName chooses PROFILE_NAME instead of PROFILE, which only changes the title
         * appearance in applyProfileLayout.
         */
        @JvmStatic
        fun forProfile(title: String,
                       subtitle: String = "",
                       avatars: ArrayList<AvatarItem> = arrayListOf(),
                       isForName: Boolean = false,
                       onClick: MNConsumer<NavigationButtonModel> = MNConsumer { }) =
                NavigationButtonComponent(
                        NavigationButtonModel()
                            .setTitle(title)
                            .setSubtitle(subtitle)
                            .setAvatars(avatars)
                            .setOnClickHandler(onClick)
                            .setStyle(
                                    if (isForName) NavigationButtonModel.Style.PROFILE_NAME
                                    else NavigationButtonModel.Style.PROFILE
                            )
                )

        /**
         * Content is left at model defaults, so only the compact layout and the chevron flag shape
         * this row.
         */
        @JvmStatic fun forAmbassadorLevels(): NavigationButtonComponent {
            return NavigationButtonComponent(NavigationButtonModel().setStyle(NavigationButtonModel.Style.AMBASSADOR_LEVEL))
        }

        // Applies the text appearance and text color that match the current dark/light mode
        private fun CustomTextView.applyTextStyle(@StyleRes darkStyle: Int,
                                                  @StyleRes lightStyle: Int,
                                                  colorDark: MNColor,
                                                  colorLight: MNColor) {
            // It lives in the companion but is called from instance methods, where companion
            // members are in scope. The color is set after the appearance so it wins over any text
            // color the appearance carries.
            setTextAppearance(ifDarkLight(darkStyle, lightStyle))
            setTextColor(ifDarkLight(colorDark, colorLight))
        }
    }
}
