/*
 * Builds a styled container view that hosts child components in an inner LinearLayout and takes
 * its look from a ContainerModel. On render, the chosen Style decides which of corner radius,
 * background color and stroke are copied from the model, and applyBackgroundModifiers turns those
 * into a drawable. The model's heights, background image and clipping flags are then applied.
 * Width and horizontal anchor are kept in fields and pushed to the root view by updateLayout,
 * which runs after each setter, on render and again on attach, because setters may be called
 * before the view exists. Extra background components can be stacked under the content and later
 * removed by their tag.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.core.view.children
import com.google.android.material.shape.MaterialShapeDrawable
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.models.isNotEmpty
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BackgroundModifierComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.DynamicWidthComponent
import timber.log.Timber

class ContainerComponent(
    model: ContainerModel
) : ChildrenHostComponent<ContainerComponent, ContainerModel>(model),
    DynamicWidthComponent<ContainerComponent>,
    BackgroundModifierComponent {
    /**
     * Turned into a layout gravity by HorizontalAlignmentStyle.mapStyleToGravity inside
     * updateLayout.
     */
    internal var horizontalAnchor = 0
    private var width = MNDimen.MATCH_PARENT
    internal var style = Style.NONE

    override var backgroundColor: MNColor = MNColor.EMPTY

    override var cornerRadius: CornerRadius? = null

    override var stroke: Stroke? = null

    /**
     * The binding is built from rootView through AutoComponentViewBinding, so it can only be used
     * once the component has a root view.
     */
    private val b: ComponentContainerBinding by AutoComponentViewBinding(this) {
        ComponentContainerBinding.bind(rootView)
    }

    /**
     * Children are attached to this inner LinearLayout, while b.container is the view that carries
     * the background drawable and the height rules.
     */
    val container: LinearLayout
        get() = b.componentContainer

    /**
     * Reuses the component's existing root view if it has one, and otherwise inflates it into
     * b.root. In both cases the view ends up under this container.
     */
    fun addBackgroundComponent(component: BaseComponent<*, *>) {
        val view = if (component.hasRootView()) {
            component.rootView!!
        } else {
            component.createView(mInflater, b.root, mSavedInstanceState)!!
        }

        // A view can have only one parent and addView throws if it already has one, so the view is
        // first detached from wherever it currently sits.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        // This tag is the only marker clearBackgroundComponents uses to find these views again.
        view.tag = "background"
        // Index 0 puts the view first in drawing order, so the later children draw over it.
        b.root.addView(view, 0)
        component.renderAndPopulate()
    }

    /**
     * Picks the drawable from the current fields. A corner radius gives a MaterialShapeDrawable,
     * color or stroke alone gives a GradientDrawable, and otherwise the background is cleared.
     * Color and stroke are then painted onto whichever drawable was set. For example, the BOX
     * style has no radius, so it gets a GradientDrawable that is filled and stroked.
     */
    override fun applyBackgroundModifiers() {
        if (cornerRadius.isNotEmpty()) {
            cornerRadius?.also(b.containerImage::setRounding)
            b.container.background = MaterialShapeDrawable(cornerRadius!!
                .buildShapeAppearanceModel(this))
        } else if(backgroundColor.isNotEmpty() || stroke.isNotEmpty()) {
            b.container.background = GradientDrawable()
        } else {
            b.container.background = null
        }

        b.container.background?.let {
            if(backgroundColor.isNotEmpty()) {
                ColorPainter.paintColor(it, viewContext, backgroundColor)
            }
            if(stroke.isNotEmpty()) {
                ColorPainter.paintStroke(it, viewContext, stroke)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_container
    }

    override fun onInitializeLayout(view: View) {
        attachChildContainer(container)
    }

    override fun onPopulateView() {}

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        updateLayout()
    }

    override fun onRenderLayout() {
        // Reset first so that switching to a lighter style, such as from CARD to NONE, does not
        // keep the old radius, color or stroke.
        cornerRadius = null
        backgroundColor = MNColor.EMPTY
        stroke = null

        when (style) {
            Style.CARD -> {
                cornerRadius = CornerRadius.singleRes(R.dimen.corner_radius_cards)
                backgroundColor = model.backgroundColor
                stroke = Stroke.createDefaultWidth(model.borderColor)
            }
            // CUSTOM is the only style that reads the model's own corner radius and border width.
            Style.CUSTOM -> {
                cornerRadius = CornerRadius.singleRes(model.cornersRadius)
                backgroundColor = model.backgroundColor
                // A model border width is truncated with toInt, so 1.5 becomes a width of 1. A
                // null width falls back to the default stroke width.
                val stroke = model.borderWidth?.let {
                    Stroke.create(it.toInt(), model.borderColor)
                } ?: Stroke.createDefaultWidth(model.borderColor)

                this.stroke = stroke
            }
            Style.BACKGROUND_COLOR -> {
                backgroundColor = model.backgroundColor
            }
            Style.BOX -> {
                backgroundColor = model.backgroundColor
                stroke = Stroke.createDefaultWidth(model.borderColor)
            }
            else -> {}
        }

        applyBackgroundModifiers()

        // With no minimum height set on the model, any earlier minimum is reset to 0.
        b.container.minimumHeight = when {
            model.hasMinimumHeight() -> model.minimumHeight!!.get(rootView.context)
            else -> 0
        }

        // matchParentHeight wins over a fixed height. When neither is set, the container wraps its
        // content.
        val containerHeight = when {
            model.matchParentHeight -> MATCH_PARENT
            model.hasFixedHeight() -> model.fixedHeight!!.get(rootView.context)
            else -> WRAP_CONTENT
        }

        b.container.updateDimensions(newHeight = containerHeight, newWidth = MATCH_PARENT)

        // The background image is shown only when the style is not NONE, so a NONE container hides
        // the image even if the model has one.
        if (model.hasBackgroundImage() && style != Style.NONE) {
            b.containerImage.visible()

            if (model.backgroundImageTint.hasTransparency(b.containerImage.context))
                Timber.w("Background image tint has absolutely no transparency. Image will not show up.")
            b.containerImage.setColorFilter(model.backgroundImageTint.get(b.containerImage))

            if (model.hasBackgroundImageUrl()) {
                // The thumbnail load is posted to the container's message queue, so it runs after
                // the current render pass instead of inline.
                b.container.post {
                    b.containerImage.setThumbnail(model.backgroundImageUrl, 512, 512)
                }
            } else if (model.hasBackgroundImageColor()) {
                b.containerImage.setImageBackgroundColor(model.backgroundImageColor)
            } else {
                b.containerImage.setImageResource(0)
            }
            b.containerImage.toggleIcon(model.hasIconOverlay())
            // The icon size and custom icon are set only when an overlay is shown. A null
            // iconResId leaves whatever icon was there before.
            if (model.hasIconOverlay()) {
                b.containerImage.setIconSize(model.iconSize)
                model.iconResId?.also {
                    b.containerImage.setCustomIcon(it.toInt())
                }
            }
        } else {
            b.containerImage.gone()
            b.containerImage.setImageResource(0)
        }

        // Reapplies the width and anchor on every render.
        updateLayout()

        // The outer container never clips to its padding. The inner container follows the model's
        // flag for both child clipping and padding clipping.
        val clipChildren = model.clipComponents
        b.container.clipChildren = clipChildren
        b.container.clipToPadding = false
        b.componentContainer.clipChildren = clipChildren
        b.componentContainer.clipToPadding = clipChildren
    }

    /**
     * Takes effect on the next onRenderLayout, because the style is only read there.
     */
    fun setStyle(style: Style): ContainerComponent {
        this.style = style
        return this
    }

    /**
     * Sizes and positions the root view itself, while onRenderLayout sizes b.container inside it.
     */
    fun updateLayout() {
        // Setters may run before the view is created. The stored width and anchor are applied
        // later from onComponentViewAttached.
        if(!hasRootView()) {
            return
        }

        val view = rootView!!
        view.updateDimensions(newHeight = null, newWidth = width.get(view.context))
        view.setLayoutParamsGravity(HorizontalAlignmentStyle.mapStyleToGravity(horizontalAnchor))
    }

    override fun setAsFixedWidth(@Dimension widthDp: Int): ContainerComponent {
        this.width = MNDimen.fromDimension(widthDp)
        updateLayout()
        return this
    }

    override fun setAsFixedWidthRes(@DimenRes widthDpRes: Int): ContainerComponent {
        this.width = MNDimen.fromDimensionRes(widthDpRes)
        updateLayout()
        return this
    }

    override fun setAsFullWidth(): ContainerComponent {
        this.width = MNDimen.MATCH_PARENT
        updateLayout()
        return this
    }

    override fun setAsWrapContent(): ContainerComponent {
        this.width = MNDimen.WRAP_CONTENT
        updateLayout()
        return this
    }

    override fun setHorizontalAnchor(alignment: Int): ContainerComponent {
        this.horizontalAnchor = alignment
        updateLayout()
        return this
    }

    /**
     * Removes only the views tagged by addBackgroundComponent, then re-renders so the background
     * drawable and image are recomputed.
     */
    fun clearBackgroundComponents() {
        // Collected first: removing views while walking the live children would skip some
        val background = b.root
            .children
            .filter { it.tag == "background" }
            .toList()

        background.forEach {
            b.root.removeView(it)
        }

        renderAndPopulate()
    }

    enum class Style {
        NONE, BACKGROUND_COLOR, BOX, CARD, CUSTOM
    }

    companion object {
        @JvmStatic
        fun create(): ContainerComponent {
            return ContainerComponent(ContainerModel())
        }

        @JvmStatic
        fun createBox(): ContainerComponent {
            return create().setStyle(Style.BOX)
        }

        fun createCard(): ContainerComponent =
            create().setStyle(Style.CARD)

        /**
         * Works through the CUSTOM style. The model is given a white color, no border color and
         * the passed corner radius, so onRenderLayout reads them from the model.
         */
        fun createWhiteCard(@DimenRes cornerRadius: Int = R.dimen.corner_radius_comment): ContainerComponent {
            return create().apply {
                model.setWhiteColor(true)
                model.clearBorderColor()
                model.setCornerRadius(cornerRadius)
                setStyle(Style.CUSTOM)
            }
        }
    }
}
