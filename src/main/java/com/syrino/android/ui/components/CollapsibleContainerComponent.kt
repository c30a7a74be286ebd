/*
 * Renders an expandable container whose header (text or a custom component), optional summary and
 * background follow a CollapsibleContainerModel, with child components hosted in the expanded
 * area. Layout setup attaches the child container and makes header and summary taps call
 * toggleExpansion. That call sets or flips model.isExpanded and re-renders. Rendering picks
 * colours from the contrast style and expansion state, then rebuilds the background. Population
 * fills the children and redraws the header, first running the pre-expansion listener when an
 * expand or collapse is pending.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.annotation.CallSuper

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.models.isNotEmpty
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BackgroundModifierComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

open class CollapsibleContainerComponent<C : BaseComponent<*, *>, M : CollapsibleContainerModel<*>>(model: M) :
    ChildrenHostComponent<C, M>(model), BackgroundModifierComponent
{
    override var cornerRadius: CornerRadius? = CornerRadius.singleRes(R.dimen.small_corner_radius)
    override var backgroundColor: MNColor = MNColor.EMPTY
    override var stroke: Stroke? = Stroke.empty()
    override fun getLayoutResource() = R.layout.component_collapsible_container
    // Builds a fresh drawable on each call from cornerRadius, or a plain GradientDrawable when it
    // is null. Fill and stroke are painted only when non-empty, so an empty colour leaves the
    // drawable unfilled.
    override fun applyBackgroundModifiers()
    {
        val shapeDrawable = cornerRadius?.buildShapeDrawable(this) ?: GradientDrawable()
        if (backgroundColor.isNotEmpty())
        {
            ColorPainter.paintColor(shapeDrawable, viewContext, backgroundColor)
        }
        if (stroke.isNotEmpty())
        {
            ColorPainter.paintStroke(shapeDrawable, viewContext, stroke)
        }
        rootView.background = shapeDrawable
    }

    // Bound lazily to rootView, so it must not be read before the view exists. The first access
    // fixes the binding for the life of the component.
    val b: ComponentCollapsibleContainerBinding by lazy { ComponentCollapsibleContainerBinding.bind(rootView) }

    @CallSuper
    override fun onInitializeLayout(view: View)
    {
        attachChildContainer(b.expandedContainer)
        b.containerHeader.setOnClickListenerNoDebounce { toggleExpansion() }
        b.containerSummary.setOnClickListenerNoDebounce { toggleExpansion() }
    }

    @CallSuper
    override fun onPopulateView()
    {
        val action = MNAction {
            populateChildComponents()
            reRenderHeader()
        }

        // The pre-expansion listener runs only when the expanded state changed and a listener is
        // set, and both branches then populate children and redraw the header. The pending flag is
        // not cleared here; the model's signalExpansionEvent clears it.
        if (model.pendingExpandCollapseAnimation && model.hasPreExpansionListener())
        {
            model.preExpansionListener?.run()
            action.run()
        }
        else
        {
            action.run()
        }
    }

    @CallSuper
    override fun onRenderLayout()
    {
        val headerTextColor: Int
        val summaryTextColor: Int
        // Only LIGHT ties the background to expansion: expanded picks the white choice, collapsed
        // grey_8, both with a default-width grey_6 stroke. Every other style, DARK included, uses
        // white_alpha10 with no stroke.
        when (model.contrastStyle)
        {
            ContrastStyle.LIGHT ->
            {
                backgroundColor = if (model.isExpanded) ifDarkLight(MNColor.white, MNColor.semantic_placeholder) else ifDarkLight(
                    MNColor.grey_8,
                    MNColor.semantic_placeholder
                )
                stroke = Stroke.createDefaultWidth(ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder))
                headerTextColor = ifDarkLight(R.color.primary_text, R.color.semantic_placeholder)
                summaryTextColor = ifDarkLight(R.color.primary_text, R.color.semantic_placeholder)
            }
            else ->
            {
                backgroundColor = ifDarkLight(MNColor.white_alpha10, MNColor.semantic_placeholder)
                stroke = Stroke.empty()
                headerTextColor = ifDarkLight(R.color.white, R.color.semantic_placeholder)
                summaryTextColor = ifDarkLight(R.color.collapsible_summary_text, R.color.semantic_placeholder)
            }
        }
        // Must follow the when block, because applyBackgroundModifiers reads the backgroundColor
        // and stroke just assigned.
        applyBackgroundModifiers()

        b.containerHeader.setTextColorRes(headerTextColor)
        b.containerSummary.setTextColorRes(summaryTextColor)
    }

    fun reRenderHeader(): C
    {
        if (model.hasCustomHeaderComponent())
        {
            val container = b.containerHeaderCustom
            // Clearing first keeps repeated calls from stacking header views in the container.
            container.removeAllViews()
            val headerComponent = model.customHeaderComponent!!
            // The custom header's view is created once and reused, so later calls only re-render
            // and re-add it.
            if (!headerComponent.isLayoutInitialized)
            {
                headerComponent.createView(inflater)
            }

            headerComponent.renderAndPopulate()
            container.addView(headerComponent.rootView)
            container.visible()
            b.containerHeader.gone()
        }
        else
        {
            b.containerHeaderCustom.gone()
            b.containerHeader.apply {
                setText(model.headerText)
                visible()
            }
            // The error indicator is updated only for the text header. With a custom header it
            // keeps whatever visibility it had.
            b.containerHeaderError.visible(model.hasHeaderError)
        }

        // The summary is shown, and its text set, only when contentSummary is not blank.
        b.containerSummary.toggleVisibilityWithAction(model.hasContentSummary(), {
            b.containerSummary.text = model.contentSummary
        })
        return this as C
    }

    /**
     * Changes the state between expanded and collapsed.
     * @param expanded The new state. The default (null) toggles [CollapsibleContainerModel.isExpanded].
     */
    fun toggleExpansion(expanded: Boolean? = null): C
    {
        // With null the state flips, so false becomes true. Passing the current value leaves the
        // model unchanged, since its setter ignores equal values and sets no pending animation,
        // yet the view is still re-rendered.
        model.isExpanded = expanded ?: !model.isExpanded
        renderAndPopulate()
        return this as C
    }

    companion object
}
