/*
 * Builds a header bar from a TitleModel. The model's left, center and right item lists become
 * gutter subcomponents, which are inflated into the matching child LinearLayouts of a
 * SelfBalancingTitleLayout and tracked in three ComponentGroups. onRenderLayout rebuilds all three
 * groups from scratch and then applies corner style, background colour and bottom divider, while
 * onPopulateView refreshes the items already built. The attachToFragment overloads decide whether
 * the header lives in the fragment or in FullScreenContainerDialog, and they wire a drawer-icon
 * indicator to IndicatorsRepository. Item lookup by id backs the fade and wobble helpers, which
 * act only once the layout is initialized.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.components.subcomponent.title.SpacerGutterItem
import com.syrino.android.ui.components.subcomponent.title.SpacerGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.ComponentGroup
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.SelfBalancingTitleLayout
import timber.log.Timber

class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model)
{
    /**
     * Each group holds the subcomponents built for one side, mirroring the views added to the
     * same-named LinearLayout of layout, and findItemById searches these groups.
     */
    private val leftGroup = ComponentGroup()
    private val middleGroup = ComponentGroup()
    private val rightGroup = ComponentGroup()

    override fun getLayoutResource() = R.layout.component_title

    /**
     * The cast throws if the root view is any other type, so component_title must inflate a
     * SelfBalancingTitleLayout at its root.
     */
    val layout: SelfBalancingTitleLayout
        get() = rootView as SelfBalancingTitleLayout

    override fun onInitializeLayout(view: View) {}

    /**
     * Refreshes the gutter items created by onRenderLayout: left group first, then middle, then
     * right.
     */
    override fun onPopulateView()
    {
        this.leftGroup.renderAndPopulate()
        this.middleGroup.renderAndPopulate()
        this.rightGroup.renderAndPopulate()
    }

    override fun onRenderLayout()
    {
        // The group and its views are cleared together before refilling so they stay in step;
        // without removeAllViews every render would append a second copy of each item.
        this.leftGroup.clear()
        layout.leftGroup.removeAllViews()

        for (item in this.model.getLeftItems())
        {
            addGutterItem(layout.leftGroup, leftGroup, item)
        }

        this.middleGroup.clear()
        layout.middleGroup.removeAllViews()

        for (item in this.model.getCenterItems())
        {
            addGutterItem(layout.middleGroup, middleGroup, item)
        }

        this.rightGroup.clear()
        layout.rightGroup.removeAllViews()

        for (item in this.model.getRightItems())
        {
            addGutterItem(layout.rightGroup, rightGroup, item)
        }

        // Style 0 removes the background and style 1 sets the rounded-top drawable; any other
        // value is only logged and leaves the previous background. This must run before the colour
        // step because applyBackgroundColor reads the same corner style: for style 1 the drawable
        // set here is handed to ColorPainter.paintBackground.
        when (model.getCornerStyle())
        {
            0 -> rootView.background = null
            1 -> rootView.setBackgroundResource(R.drawable.background_light_round_topcorners)
            else -> Timber.w("Unrecognized Corner Style: ${model.getCornerStyle()}")
        }

        // The four DEFAULT_* variants each pass two colours to ifDarkLight, the second always
        // semantic_placeholder. MANUAL uses the theme header colour like THEME, but it differs in
        // addGutterItem, where item colours are not realigned. An unrecognized style is logged and
        // the background is not touched.
        when (model.getColorStyle())
        {
            TitleColorStyle.DEFAULT_LIGHT -> this.applyBackgroundColor(ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
            TitleColorStyle.DEFAULT_DARK -> this.applyBackgroundColor(ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder))
            TitleColorStyle.DEFAULT_TRANSPARENT -> this.applyBackgroundColor(ifDarkLight(MNColor.grey_1_alpha50, MNColor.semantic_placeholder))
            TitleColorStyle.DEFAULT_DEBUG -> this.applyBackgroundColor(ifDarkLight(MNColor.color_19, MNColor.semantic_placeholder))
            TitleColorStyle.DEFAULT -> this.applyBackgroundColor(MNColor.surfaceColor)
            TitleColorStyle.THEME -> this.applyBackgroundColor(model.themeContext.headerColor)
            TitleColorStyle.THEME_BUTTON -> this.applyBackgroundColor(model.themeContext.buttonColor)
            TitleColorStyle.MANUAL -> this.applyBackgroundColor(model.themeContext.headerColor)
            TitleColorStyle.CUSTOM_DARK,
            TitleColorStyle.CUSTOM_LIGHT -> this.applyBackgroundColor(model.getCustomBackgroundColor())
            else -> Timber.w("Unrecognized Color Style: ${model.getColorStyle()}")
        }

        // With a custom divider colour the line gets the fixed one_point_five_dp thickness;
        // otherwise the thickness is reset and the colour follows the colour style.
        if (model.getHasBottomDivider())
        {
            layout.showBottomLine = true

            // The custom colour is resolved against this component through get(this) before it is
            // assigned to the layout.
            if (model.getCustomBottomDividerColor().isNotEmpty())
            {
                layout.bottomLineThickness = resolveDimen(R.dimen.one_point_five_dp).toFloat()
                layout.bottomLineColor = model.getCustomBottomDividerColor().get(this)
            }
            else
            {
                layout.resetBottomLineThickness()
                // This when has no else branch, so a colour style not listed here leaves
                // bottomLineColor at whatever it held before.
                when (model.getColorStyle())
                {
                    TitleColorStyle.CUSTOM_LIGHT,
                    TitleColorStyle.DEFAULT_LIGHT,
                    TitleColorStyle.DEFAULT_TRANSPARENT,
                    TitleColorStyle.DEFAULT_DEBUG,
                    TitleColorStyle.THEME,
                    TitleColorStyle.THEME_BUTTON,
                    TitleColorStyle.MANUAL -> layout.bottomLineColor = resolveColor(ifDarkLight(R.color.grey_2, R.color.white_20))
                    TitleColorStyle.CUSTOM_DARK,
                    TitleColorStyle.DEFAULT_DARK -> layout.bottomLineColor = resolveColor(ifDarkLight(R.color.grey_5, R.color.white_20))
                    TitleColorStyle.DEFAULT -> layout.bottomLineColor = resolveColor(R.color.white_20)
                }
            }
        }
        else
        {
            layout.showBottomLine = false
        }
    }

    /**
     * Here model is the gutter item's model and this.model is the title's. Unless the title is
     * MANUAL, the item's colours are aligned to the title's colour style and theme first. An
     * IllegalArgumentException from createGutterItem is logged, and the item is skipped: it is
     * added to neither the layout nor the group.
     */
    private fun addGutterItem(linearLayout: LinearLayout, group: ComponentGroup, model: BaseGutterModel<*>)
    {
        if (this.model.getColorStyle() != TitleColorStyle.MANUAL)
        {
            model.alignColors(this.model.getColorStyle(), this.model.themeContext)
        }

        try
        {
            val item = createGutterItem(model)
            attachGutterView(item, model, linearLayout)
            group += item
        }
        catch (e: IllegalArgumentException)
        {
            Timber.w(e)
        }
    }

    private fun attachGutterView(item: BaseSubComponent<*, *>, itemModel: BaseGutterModel<*>, linearLayout: LinearLayout)
    {
        // Android's addView throws IllegalStateException for a child that already has a parent, so
        // a view that is still attached elsewhere is detached first.
        val view = item.createView(inflater, linearLayout, mSavedInstanceState)

        if (view.parent != null)
        {
            val parent = view.parent as ViewGroup
            parent.removeView(view)
        }

        linearLayout.addView(view)
        item.renderAndPopulate()

        // Horizontal margins come from dimen resources named on the item model; vertical margins
        // are always zero.
        val left = resolveDimen(itemModel.leftMarginRes)
        val right = resolveDimen(itemModel.rightMarginRes)

        view.setMargins(left, 0, right, 0)
    }

    /**
     * A Kotlin when takes the first matching branch, so each model subtype maps to exactly one
     * subcomponent; an unlisted subtype throws, and addGutterItem catches the exception.
     */
    private fun createGutterItem(model: BaseGutterModel<*>): BaseSubComponent<*, *> = when(model)
    {
        is AvatarGutterModel -> AvatarGutterItem(model)
        is BadgeGutterModel -> BadgeGutterItem(model)
        is ButtonGutterModel -> ButtonGutterItem(model)
        is IconGutterModel -> IconGutterItem(model)
        is TextGutterModel -> TextGutterItem(model)
        is SpacerGutterModel -> SpacerGutterItem(model)
        is ToggleGutterModel -> ToggleGutterItem(model)
        is PersonGutterModel -> PersonGutterItem(model)
        is RichGutterModel -> RichGutterItem(model)
        else -> throw IllegalArgumentException("Unknown Gutter Model Type: ${model.javaClass.simpleName}")
    }

    /**
     * In popup navigation while the full-screen dialog is showing, the header is removed from the
     * fragment and handed to the dialog, and no indicator listener is set up. Otherwise the
     * listener is set up and the header is added to the fragment. Both paths end with
     * renderAndPopulate.
     */
    fun attachToFragment(fragment: FullComponentFragment): TitleComponent
    {
        if (fragment.isPopupNavigation && FullScreenContainerDialog.isShowing())
        {
            fragment.removeHeaderComponent(this)
            FullScreenContainerDialog.attachTitleComponent(this, fragment)
        }
        else
        {
            setupIndicatorListener(fragment)
            fragment.addHeaderComponent(this)
        }

        this.renderAndPopulate()

        return this
    }

    /**
     * Unlike the overload above, this one does not check isShowing and always adds the header to
     * the fragment. In popup mode it only removes any title from the current dialog instance, and
     * nothing happens there when no instance exists.
     */
    fun attachToFragment(fragment: DynamicComponentFragment): TitleComponent
    {
        if (fragment.isPopupNavigation)
        {
            FullScreenContainerDialog.getInstance()
                ?.removeTitleComponent()
        }
        else
        {
            setupIndicatorListener(fragment)
        }

        fragment.addHeaderComponent(this)
        this.renderAndPopulate()

        return this
    }

    /**
     * When the dialog takes the title, the container is hidden with gone. Otherwise the container
     * is made visible and the component's root view is attached into it using the fragment's
     * inflater.
     */
    fun attachToFragment(fragment: MBFragment, containerView: View): TitleComponent
    {
        if (fragment.isPopupNavigation() && FullScreenContainerDialog.isShowing())
        {
            containerView.gone()
            FullScreenContainerDialog.attachTitleComponent(this, fragment)
        }
        else
        {
            setupIndicatorListener(fragment)
            containerView.visible()
            this.attachRootView(containerView, fragment.layoutInflater)
        }

        this.renderAndPopulate()

        return this
    }

    /**
     * The current state is applied at once when the primary left icon is the drawer icon. After
     * that, each emission of indicatorsFlow during the fragment's lifecycle recomputes the flag
     * from allIndicators rather than from the emitted value. For example, if a single indicator
     * has activity, the flag becomes true.
     */
    fun setupIndicatorListener(fragment: MBFragment)
    {
        if(model.primaryLeftAsIcon?.isDrawerIcon() == true)
        {
            this.model.primaryLeftAsIcon?.indicatorShown = IndicatorsRepository.allIndicators.any { it.hasAnyActivity }
            this.model.primaryLeftAsIcon?.markDirty()
        }

        ContextResolver.collectOnLifecycle(
            fragment,
            IndicatorsRepository.indicatorsFlow
        ) {
            showIndicator(IndicatorsRepository.allIndicators.any { indicator -> indicator.hasAnyActivity })
        }
    }

    /**
     * Does nothing when the model has no primaryLeftAsIcon; otherwise it sets the flag and calls
     * markDirty on the icon model.
     */
    internal fun showIndicator(shown: Boolean)
    {
        model.primaryLeftAsIcon?.let {
            it.indicatorShown = shown
            it.markDirty()
        }
    }

    // Searches the left, middle and right groups in that order.
    fun findItemById(id: String): BaseSubComponent<*, *>?
    {
        // The first match wins, so an item on the left hides a duplicate id in the middle or on
        // the right; null is returned when no group holds the id.
        return (this.leftGroup.toList().find { it.model.id == id }
            ?: this.middleGroup.toList().find { it.model.id == id }
            ?: this.rightGroup.toList().find { it.model.id == id }) as BaseSubComponent<*, *>?
    }

    /**
     * Before the layout is initialized this call does nothing, and an unknown id is ignored
     * through the safe call.
     */
    fun fadeItemIn(itemId: String): TitleComponent
    {
        if(isLayoutInitialized)
        {
            val item = findItemById(itemId)
            item?.fadeItemIn()
        }

        return this
    }

    fun fadeItemInSetup(itemId: String): TitleComponent
    {
        if(isLayoutInitialized)
        {
            val item = findItemById(itemId)
            // If the id is not found, a null rootView is passed on to fadeInSetup, whereas the
            // other helpers skip missing items.
            AnimationHelper.fadeInSetup(item?.rootView)
        }

        return this
    }

    fun fadeItemOut(itemId: String): TitleComponent
    {
        if(isLayoutInitialized)
        {
            val item = findItemById(itemId)
            item?.fadeItemOut()
        }

        return this
    }

    /**
     * Returns false both before layout initialization and when no item has the id.
     */
    fun isItemFadedOut(itemId: String): Boolean
    {
        return if(isLayoutInitialized)
        {
            val item = findItemById(itemId)
            item?.model?.isFadedOut ?: false
        }
        else false
    }

    /**
     * The title is looked up under the fixed id "ID:Title", so this returns false if no item uses
     * that id.
     */
    fun isTitleFadedOut(): Boolean = this.isItemFadedOut("ID:Title")

    fun wobbleItem(itemId: String): TitleComponent
    {
        if(isLayoutInitialized)
        {
            val item = findItemById(itemId)
            // The animation runs only when the item exists and has a root view.
            item?.rootView?.let { AnimationHelper.zoomWobbleView(it) }
        }

        return this
    }

    /**
     * Colour is applied only for corner styles 0 and 1; any other style leaves the background
     * unchanged, matching onRenderLayout, which only logs that case.
     */
    private fun applyBackgroundColor(color: MNColor) {
        when (model.getCornerStyle()) {
            0 -> rootView.setBackgroundColor(color)
            1 -> ColorPainter.paintBackground(rootView, color)
            else -> {}
        }
    }
}
