/*
 * Renders one menu row with an optional left icon or avatar, an optional left indicator, an HTML
 * title, a selection bar, a coachmark and at most one right-hand item. The setters store style
 * flags, and onRenderLayout reads them to color the background, title, left icon, spinner and
 * coachmark. onPopulateView reads the model for content and ends by calling refreshRightItems.
 * Right-item colors also depend on the style, so a style change needs both passes; setStyle
 * requests both by default through renderAndPopulate. onShowSpinner replaces the right items with
 * the spinner while busy and rebuilds them when busy clears.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.StringHelper
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.UIHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.SpinnerView

class MenuItemComponent(model: MenuItemModel)
    : BaseComponent<MenuItemComponent, MenuItemModel>(model) {

    //region Constants
    enum class Style {
        /**
         * The style picks one branch in onRenderLayout and one in refreshRightItems. The four
         * WHITE values share a branch: the G1 pair uses grey_1/grey_2 title colors, the G4 pair
         * uses grey_4/grey_5, and the _BOLD variants only add a bold font.
         */
        BACKGROUND_WHITE_G1,
        BACKGROUND_WHITE_G1_BOLD,
        BACKGROUND_WHITE_G4,
        BACKGROUND_WHITE_G4_BOLD,
        BACKGROUND_LIGHT,
        BACKGROUND_DARK,
        BACKGROUND_DARK_SETTINGS,
        BACKGROUND_GREY_2,
        BACKGROUND_C17,
        BACKGROUND_NETWORK,
        BACKGROUND_SPACE,
    }

    /**
     * Only onPopulateView reads this, and DEFAULT leaves the left icon tint untouched there.
     * onRenderLayout also paints binding.leftIcon in every style branch, so whichever of the two
     * passes runs last decides the visible tint.
     */
    enum class LeftIconStyle {
        DEFAULT,
        NETWORK_LINK,
        COLOR_5,
        GREY_3,
        GREY_5
    }
    //endregion Constants

    //region Model
    val model: MenuItemModel = model
    //endregion Model

    //region Data
    private var style = Style.BACKGROUND_LIGHT
    /**
     * Stored only; it takes effect the next time onPopulateView runs.
     */
    private var leftIconStyle = LeftIconStyle.DEFAULT
    /**
     * When true, onRenderLayout uses the disabled title and icon colors even if model.isEnabled()
     * returns true.
     */
    private var textStyleDisabled = false
    /**
     * Read only at the end of onRenderLayout, where it toggles binding.fadeOut.
     */
    private var bottomFadeOut = false
    /**
     * Applied to binding.title.maxLines in onRenderLayout; the setter itself does not re-render.
     */
    private var titleMaxLines = 1
    //endregion Data

    //region Binding
    companion object Companion {
        /**
         * Left margin for the left indicator when the row has no left item. With a left item,
         * margin_halfu is used instead.
         */
        @DimenRes val indicatorMarginRes = R.dimen.margin_2u
        /**
         * Left margin for the title when a left item is shown; without one the title margin is 0.
         */
        @DimenRes val titleMarginRes = R.dimen.margin_2u
    }

    /**
     * The delegate binds ComponentMenuItemBinding to getRootView(), so the binding depends on the
     * root view having been inflated.
     */
    val binding by AutoComponentViewBinding(this) { ComponentMenuItemBinding.bind(getRootView()) }
    //endregion Binding

    //region Lifecycle
    override fun getLayoutResource(): Int = R.layout.component_menu_item

    /**
     * The root click listener is detached and clicks are attached to the row view, title, avatar,
     * left icon and left indicator. The right badge area keeps its own listener below, so
     * right-icon taps are not also reported as row clicks.
     */
    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        attachViewClickListener(view, binding.title, binding.leftAvatar, binding.leftIcon, binding.leftIndicator)
        // The context-menu callback on the view and title opens a menu sheet only when
        // rightIconMenuModel has items; an empty menu opens nothing.
        ViewHelper.setOnCreateContextMenuToViews({ _, _, _ ->
            val rightIconModel = model.rightIconMenuModel
            if (rightIconModel.hasItems()) {
                UIHelper.showMenuSheetWithCancelOption(StringHelper.localized(R.string.select_option), rightIconModel)
            }
        }, view, binding.title)
        // A faded right icon routes to onFadedRightIconClick and a normal one to onRightIconClick,
        // so callers can handle the two states differently.
        binding.rightBadgeClickGrabber.setOnClickListener {
            if (model.isRightIconFaded) model.onFadedRightIconClick()
            else model.onRightIconClick()
        }
    }

    override fun onPopulateView() {
        val model = model

        // Left Item
        if (model.hasLeftItem()) {
            // An icon takes priority over an avatar when the model has both. Each branch shows one
            // view and hides the other.
            if (model.hasLeftIcon()) {
                binding.leftIcon.visible()
                binding.leftAvatar.gone()
                binding.leftIcon.setImageResource(model.leftIcon)

                // The icon tint comes from leftIconStyle. NETWORK_LINK uses the current network
                // theme's link color directly; GREY_5, GREY_3 and COLOR_5 pass a pair of color
                // resources through ifDarkLight.
                when (leftIconStyle) {
                    LeftIconStyle.NETWORK_LINK -> ColorPainter.paintColor(
                        binding.leftIcon,
                        Network.current().theme.linkColor
                    )
                    LeftIconStyle.GREY_5 -> ColorPainter.paint(
                        binding.leftIcon,
                        ifDarkLight(R.color.grey_5, R.color.semantic_fallback)
                    )
                    LeftIconStyle.GREY_3 -> ColorPainter.paint(
                        binding.leftIcon,
                        ifDarkLight(R.color.grey_3, R.color.semantic_fallback)
                    )
                    LeftIconStyle.COLOR_5 -> ColorPainter.paint(
                        binding.leftIcon,
                        ifDarkLight(R.color.color_5, R.color.semantic_fallback)
                    )
                    else -> {
                        // No op
                    }
                }
            } else if (model.hasLeftAvatar()) {
                binding.leftAvatar.visible()
                binding.leftIcon.gone()
                binding.leftAvatar.load(model.leftAvatar)
            }
        } else {
            // With no left item, both left views go through ViewHelper.removeViews.
            ViewHelper.removeViews(binding.leftIcon, binding.leftAvatar)
        }

        // Left Indicator
        if (model.isLeftIndicatorVisible) {
            binding.leftIndicator.visible()
            // The indicator gets margin_halfu when a left icon or avatar precedes it, otherwise
            // indicatorMarginRes (margin_2u).
            val indicatorMargin = when {
                model.hasLeftItem() -> resolveDimen(R.dimen.margin_halfu)
                else -> resolveDimen(indicatorMarginRes)
            }
            binding.leftIndicator.setMargins(indicatorMargin, null, null, null)
        } else {
            binding.leftIndicator.gone()
        }

        // Title
        if (model.hasTitle()) {
            // The title text is rendered as HTML. When the model has no title, the text is not
            // touched here.
            binding.title.setTextAsHtml(model.title)
        }

        // Example: a row with a left icon gets a margin_2u left margin on the title, and a row
        // without one gets 0.
        val titleLeftMargin: Int = when {
            model.hasLeftItem() -> resolveDimen(titleMarginRes)
            else -> 0
        }
        binding.title.setMargins(titleLeftMargin, null, null, null)

        binding.selectionBar.visible(model.isSelected)

        // The isStarted check starts the coachmark only once, so repeated populate passes do not
        // restart it.
        binding.coachmark.visible(model.hasCoachMark())
        if (model.hasCoachMark() && !binding.coachmark.isStarted) binding.coachmark.start()

        // Right items are rebuilt on every populate, which also removes a spinner left from a busy
        // state.
        refreshRightItems()
    }

    /**
     * Each style branch sets the root background, spinner color, title appearance and color, left
     * icon paint and coachmark color. The shared steps after the when block apply to all styles.
     */
    override fun onRenderLayout() {
        val model = model

        when (style) {
            Style.BACKGROUND_WHITE_G1,
            Style.BACKGROUND_WHITE_G1_BOLD,
            Style.BACKGROUND_WHITE_G4,
            Style.BACKGROUND_WHITE_G4_BOLD -> {
                // In the WHITE styles a selected row gets tone_grey_300 and an unselected row gets
                // surface_white.
                if (model.isSelected) getRootView().setBackgroundColor(resolveColor(R.color.tone_grey_300.ifDarkLight(R.color.semantic_fallback)))
                else getRootView().setBackgroundColor(resolveColor(R.color.surface_white.ifDarkLight(R.color.semantic_fallback)))
                binding.spinner.setColor(SpinnerView.Color.DARK)
                // The enabled look requires both model.isEnabled() and textStyleDisabled being
                // false; either one failing selects the dimmer colors below.
                if (model.isEnabled() && !textStyleDisabled) {
                    if (style == Style.BACKGROUND_WHITE_G1 || style == Style.BACKGROUND_WHITE_G1_BOLD) {
                        binding.title.setTextColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
                    } else {
                        binding.title.setTextColor(MNColor.grey_4.ifDarkLight(MNColor.semantic_placeholder))
                    }
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    ColorPainter.paint(
                        binding.leftIcon,
                        R.color.grey_5.ifDarkLight(R.color.semantic_fallback)
                    )
                } else {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    if (style == Style.BACKGROUND_WHITE_G1 || style == Style.BACKGROUND_WHITE_G1_BOLD) {
                        binding.title.setTextColor(MNColor.grey_2.ifDarkLight(MNColor.textPrimaryColor))
                    } else {
                        binding.title.setTextColor(MNColor.grey_5.ifDarkLight(MNColor.semantic_placeholder))
                    }
                    ColorPainter.paint(
                        binding.leftIcon,
                        R.color.tone_grey_400.ifDarkLight(R.color.semantic_fallback)
                    )
                }
                // The bold font is applied only for the two _BOLD variants.
                if (style == Style.BACKGROUND_WHITE_G1_BOLD || style == Style.BACKGROUND_WHITE_G4_BOLD) {
                    binding.title.setFont(FontWeights.Bold)
                }
                binding.coachmark.color = resolveColor(R.color.tone_grey_600.ifDarkLight(R.color.semantic_fallback))
            }
            Style.BACKGROUND_LIGHT -> {
                if (model.isSelected) getRootView().setBackgroundColor(resolveColor(R.color.tone_grey_200.ifDarkLight(R.color.semantic_fallback)))
                else getRootView().setBackgroundColor(resolveColor(R.color.tone_grey_300.ifDarkLight(R.color.semantic_fallback)))
                binding.spinner.setColor(SpinnerView.Color.DARK)
                if (model.isEnabled() && !textStyleDisabled) {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    binding.title.setTextColor(MNColor.grey_1.ifDarkLight(MNColor.textPrimaryColor))
                    ColorPainter.paint(
                        binding.leftIcon,
                        R.color.tone_grey_600.ifDarkLight(R.color.semantic_fallback)
                    )
                } else {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    binding.title.setTextColor(MNColor.grey_2.ifDarkLight(MNColor.textPrimaryColor))
                    ColorPainter.paint(
                        binding.leftIcon,
                        R.color.grey_5.ifDarkLight(R.color.semantic_fallback)
                    )
                }
                binding.coachmark.color = resolveColor(R.color.tone_grey_600.ifDarkLight(R.color.semantic_fallback))
            }
            Style.BACKGROUND_DARK, Style.BACKGROUND_DARK_SETTINGS -> {
                // The dark styles use surface_white_selected when selected, otherwise
                // tone_grey_900, and a LIGHT spinner to contrast with the dark background.
                if (model.isSelected) getRootView().setBackgroundColor(resolveColor(R.color.surface_white_selected.ifDarkLight(R.color.semantic_fallback)))
                else getRootView().setBackgroundColor(resolveColor(R.color.tone_grey_900.ifDarkLight(R.color.semantic_fallback)))
                binding.spinner.setColor(SpinnerView.Color.LIGHT)
                if (model.isEnabled() && !textStyleDisabled) {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    binding.title.setTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
                    ColorPainter.paint(binding.leftIcon, R.color.surface_white.ifDarkLight(R.color.icon_secondary_semantic))
                } else {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    binding.title.setTextColorRes(R.color.grey_5.ifDarkLight(R.color.text_tertiary_semantic))
                    ColorPainter.paint(binding.leftIcon, R.color.grey_5.ifDarkLight(R.color.icon_tertiary_semantic))
                }
                // DARK_SETTINGS runs after the shared dark coloring and overrides the title size
                // and color. Its title is therefore grey_5 even when enabled.
                if (style == Style.BACKGROUND_DARK_SETTINGS) {
                    binding.title.setTextSizeRes(R.dimen.font_size_body_big)
                    binding.title.setTextColorRes(R.color.grey_5.ifDarkLight(R.color.text_tertiary_semantic))
                }
                binding.coachmark.color = resolveColor(R.color.surface_white.ifDarkLight(R.color.semantic_fallback))
            }
            Style.BACKGROUND_GREY_2 -> {
                if (model.isSelected) getRootView().setBackgroundColor(resolveColor(R.color.surface_white_selected.ifDarkLight(R.color.semantic_fallback)))
                else getRootView().setBackgroundColor(resolveColor(R.color.tone_grey_800.ifDarkLight(R.color.semantic_fallback)))
                binding.spinner.setColor(SpinnerView.Color.LIGHT)
                if (model.isEnabled() && !textStyleDisabled) {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    binding.title.setTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
                    ColorPainter.paint(
                        binding.leftIcon, R.color.surface_white.ifDarkLight(R.color.semantic_fallback)
                    )
                } else {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    ColorPainter.paint(
                        binding.leftIcon, R.color.grey_5.ifDarkLight(R.color.icon_tertiary_semantic)
                    )
                }
                binding.coachmark.color = resolveColor(R.color.surface_white.ifDarkLight(R.color.semantic_fallback))
            }
            Style.BACKGROUND_C17 -> {
                // C17 ignores isSelected and always uses the alert_red background.
                getRootView().setBackgroundColor(resolveColor(R.color.alert_red.ifDarkLight(R.color.semantic_fallback)))
                binding.spinner.setColor(SpinnerView.Color.LIGHT)
                if (model.isEnabled() && !textStyleDisabled) {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    binding.title.setTextColor(MNColor.white.ifDarkLight(MNColor.textInvertedColor))
                    ColorPainter.paint(
                        binding.leftIcon, R.color.surface_white.ifDarkLight(R.color.menu_icon_semantic)
                    )
                } else {
                    binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                    ColorPainter.paint(
                        binding.leftIcon, R.color.grey_5.ifDarkLight(R.color.icon_tertiary_semantic)
                    )
                }
                binding.coachmark.color = resolveColor(R.color.surface_white.ifDarkLight(R.color.semantic_fallback))
            }
            Style.BACKGROUND_NETWORK, Style.BACKGROUND_SPACE -> {
                // NETWORK takes its theme from the current network; SPACE uses getThemeContext().
                val theme = if (style == Style.BACKGROUND_NETWORK) Network.current().theme else getThemeContext()

                // Setup
                val headerColor = theme.headerColor
                // A disabled row uses textOnHeaderColor.toDisabledColor(). That one color then
                // drives the title, the left icon and the coachmark.
                val color = if (model.isEnabled() && !textStyleDisabled) theme.textOnHeaderColor else theme.textOnHeaderColor.toDisabledColor()
                // A light header gets the DARK spinner, and any other header gets the LIGHT one.
                val spinnerColor = if (theme.isHeaderColorLight) SpinnerView.Color.DARK else SpinnerView.Color.LIGHT

                // Apply
                getRootView().setBackgroundColor(headerColor)
                binding.spinner.setColor(spinnerColor)
                binding.title.setTextAppearance(R.style.TextAppearance_MN_Body)
                binding.title.setTextColor(color)
                ColorPainter.paintColor(binding.leftIcon, color)
                // color.get(this) resolves the MNColor against this component to obtain the value
                // the coachmark needs.
                binding.coachmark.color = color.get(this)
            }
        }

        // These steps run for every style: the selection bar uses the theme context's link color,
        // and the title picks up titleMaxLines and the fade-out flag.
        binding.selectionBar.setBackgroundColor(getThemeContext().linkColor)
        binding.leftIndicator.setInnerColorStyle(1)
        binding.title.maxLines = titleMaxLines
        binding.fadeOut.visible(bottomFadeOut)
    }

    /**
     * While busy, the right indicator and badge are removed and only the spinner shows. When busy
     * clears, refreshRightItems removes the spinner and rebuilds whichever right item the model
     * defines.
     */
    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        if (busy) {
            ViewHelper.removeViews(binding.rightIndicator, binding.rightBadge)
            binding.spinner.visible()
        } else {
            refreshRightItems()
        }
    }
    //endregion Lifecycle

    //region Right Item
    fun refreshRightItems() {
        // All three right views are cleared first, so at most one right item is visible
        // afterwards. With no right item the method returns and the row shows none.
        ViewHelper.removeViews(binding.rightIndicator, binding.rightBadge, binding.spinner)
        val model = model

        if (!model.hasRightItem()) return

        // The priority order is right icon, then count, then indicator, with rightBadge as the
        // fallback. For example, a model with both an icon and a count shows only the icon.
        if (model.hasRightIcon()) {
            binding.rightBadge.visible()
            // The color stays MNColor.EMPTY for GREY_2, DARK_SETTINGS, NETWORK and SPACE, because
            // their branches assign nothing.
            var color = MNColor.EMPTY
            val isIconFaded = model.isRightIconFaded
            when (style) {
                Style.BACKGROUND_WHITE_G1,
                Style.BACKGROUND_WHITE_G1_BOLD,
                Style.BACKGROUND_WHITE_G4,
                Style.BACKGROUND_WHITE_G4_BOLD,
                Style.BACKGROUND_LIGHT -> {
                    // On light styles a faded icon uses grey_2 and a normal icon uses grey_4.
                    if (isIconFaded) {
                        color = MNColor.grey_2.ifDarkLight(MNColor.semantic_placeholder)
                    } else {
                        color = MNColor.grey_4.ifDarkLight(MNColor.semantic_placeholder)
                    }
                }
                Style.BACKGROUND_GREY_2 -> {
                    // no-op
                }
                Style.BACKGROUND_DARK_SETTINGS -> {
                    // no-op
                }
                Style.BACKGROUND_DARK, Style.BACKGROUND_C17 -> {
                    // On DARK and C17 a faded icon uses white_alpha20 and a normal icon uses
                    // white.
                    if (isIconFaded) {
                        color = MNColor.white_alpha20.ifDarkLight(MNColor.semantic_placeholder)
                    } else {
                        color = MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
                    }
                }
                Style.BACKGROUND_NETWORK, Style.BACKGROUND_SPACE -> {
                    // no-op
                }
            }
            binding.rightBadge.setBadgeModel(BadgeModel.createSimpleIconBadge(model.rightIcon, color))
        } else if (model.hasRightCount()) {
            binding.rightIndicator.visible()
            // A count uses indicator style 1 with the model's number.
            binding.rightIndicator.setStyle(1)
            binding.rightIndicator.setCount(model.rightCount)
        } else if (model.hasRightIndicator()) {
            binding.rightIndicator.visible()
            // A plain indicator uses inner color style 2 and style 0, and takes the component's
            // theme context before its style is set.
            binding.rightIndicator.setInnerColorStyle(2)
            binding.rightIndicator.setThemeContext(getThemeContext())
            binding.rightIndicator.setStyle(0)
        } else {
            binding.rightBadge.visible()
            // The fallback shows the model's own rightBadge unchanged, with no style-based
            // coloring.
            binding.rightBadge.setBadgeModel(model.rightBadge)
        }
    }
    //endregion Right Item

    //region Actions
    fun setDefaultMaxLines(): MenuItemComponent = setTitleMaxLines(1)

    /**
     * This only stores the value, so the tint changes on the next populate pass.
     */
    fun setLeftIconStyle(leftStyle: LeftIconStyle): MenuItemComponent {
        this.leftIconStyle = leftStyle
        return this
    }

    /**
     * This always re-renders; use the two-argument overload to defer that.
     */
    fun setStyle(style: Style): MenuItemComponent = setStyle(style, true)

    /**
     * Passing false only records the style. The caller must later trigger render and populate, or
     * the old colors stay on screen.
     */
    fun setStyle(style: Style, rerender: Boolean): MenuItemComponent {
        this.style = style
        if (rerender) renderAndPopulate()
        return this
    }

    /**
     * Stored without re-rendering; it is read by the next onRenderLayout.
     */
    fun setTextStyleDisabled(disabled: Boolean): MenuItemComponent {
        this.textStyleDisabled = disabled
        return this
    }

    /**
     * Stored without re-rendering; onRenderLayout copies it to the title's maxLines.
     */
    fun setTitleMaxLines(maxLines: Int): MenuItemComponent {
        this.titleMaxLines = maxLines
        return this
    }

    /**
     * Stored without re-rendering; onRenderLayout shows or hides binding.fadeOut from it.
     */
    fun showBottomFadeOut(show: Boolean): MenuItemComponent {
        this.bottomFadeOut = show
        return this
    }
    //endregion Actions
}
