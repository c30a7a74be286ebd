/*
 * Stacks up to three child components into the top, center and bottom frame containers of an
 * inflated layout, styled by a VerticalSplitContainerModel. Each set*Component method stores a
 * child in its slot and calls renderAndPopulate. Through the base-class hooks, onRenderLayout
 * paints the background, background image and dividers, and onPopulateView places every non-null
 * child in its container. The alignment fields are read only when a child view is added, so
 * changing alignment affects a child only the next time that child is populated.
 */
package com.syrino.android.ui.components.containers

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPadding
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.loadImageFitCenter
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.components.todo.base.VerticalAlignableComponent

class VerticalSplitContainerComponent(
    model : VerticalSplitContainerModel
) : BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model),
    VerticalAlignableComponent<VerticalSplitContainerComponent>,
    HorizontalAlignableComponent<VerticalSplitContainerComponent>
{

    /**
     * Child slots. A null slot is skipped in onPopulateView, so its container keeps whatever views
     * it already holds unless something empties it, as clearComponentAndViews and
     * setCenterComponentOnly do.
     */
    private var topComponent: BaseComponent<*, *>? = null
    private var centerComponent: BaseComponent<*, *>? = null
    private var bottomComponent: BaseComponent<*, *>? = null

    // Alignment style values, mapped to a gravity when the child views are added
    @VerticalAlignmentStyle
    var verticalAlignment = 0
        private set

    @HorizontalAlignmentStyle
    var horizontalAlignment = 1
        private set

    /**
     * Bound lazily from rootView on first access, so touching b before rootView exists will fail.
     */
    val b: ComponentSplitContainerVerticalBinding by lazy {
        ComponentSplitContainerVerticalBinding.bind(rootView)
    }

    /**
     * Puts one child's view into its container and applies the container-level settings: gravity
     * from the current alignment, padding and the optional overlay.
     */
    private fun addComponentView(layout : FrameLayout,
                                 component : BaseComponent<*, *>,
                                 overlayOn : Boolean
    ) {
        val view = component.createView(mInflater, layout, mSavedInstanceState)
        // Clearing first means repopulating replaces the child's view rather than adding a second
        // copy.
        layout.removeAllViews()

        //For cases where the child components are already present in a parent container
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }

        // Full width and wrapped height; the gravity is the bitwise OR of the mapped vertical and
        // horizontal styles, so both axes apply at once.
        layout.addView(view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment).or(
                    HorizontalAlignmentStyle.mapStyleToGravity(
                        horizontalAlignment
                    )
                )
            )
        )

        layout.alterAllPadding(model.internalPadding)

        // With the flag off, the foreground is set to null, which also removes an overlay left
        // from an earlier populate.
        layout.foreground = iff(
            overlayOn, ColorDrawable(model.overlayColor.get(this)), null
        )

        // The child is rendered only after its view is attached to the container.
        component.renderAndPopulate()
    }

    /**
     * Empties all three containers and drops the references, so a later populate adds nothing
     * until new children are set.
     */
    fun clearComponentAndViews() {
        b.topComponentContainer.removeAllViews()
        b.centerComponentContainer.removeAllViews()
        b.bottomComponentContainer.removeAllViews()

        topComponent = null
        centerComponent = null
        bottomComponent = null
    }

    override fun getLayoutResource(): Int = R.layout.component_split_container_vertical

    override fun onInitializeLayout(view : View) { }
    /**
     * Each slot uses its own overlay flag from the model.
     */
    override fun onPopulateView() {
        topComponent?.let { addComponentView(b.topComponentContainer, it, model.isTopOverlayOn) }
        centerComponent?.let { addComponentView(b.centerComponentContainer, it, model.isCenterOverlayOn) }
        bottomComponent?.let { addComponentView(b.bottomComponentContainer, it, model.isBottomOverlayOn) }
    }

    override fun setHorizontalAlignment(alignment : Int) = apply { horizontalAlignment = alignment }

    override fun setVerticalAlignment(alignment : Int) = apply { verticalAlignment = alignment }

    override fun onRenderLayout() {

        when (model.style) {
            // CARD and CARD_TOP_ONLY run identical code here: a rounded-corner drawable tinted
            // with the model's background color.
            VerticalSplitContainerModel.Style.CARD -> {
                rootView.setBackgroundResource(R.drawable.bg_component_rounded_corners)
                ColorPainter.paintBackground(rootView, model.backgroundColor)
            }
            VerticalSplitContainerModel.Style.CARD_TOP_ONLY -> {
                rootView.setBackgroundResource(R.drawable.bg_component_rounded_corners)
                ColorPainter.paintBackground(rootView, model.backgroundColor)
            }
            else -> {
                // BOX, or any other value, gets a flat color only if one is set; otherwise any
                // earlier background is removed.
                if (model.hasBackgroundColor) rootView.setBackgroundColor(model.backgroundColor)
                else rootView.background = null
            }
        }

        // The image is loaded only when the view is shown, which happens when the URL is not
        // blank.
        b.containerBackgroundImage.toggleVisibilityWithAction(model.hasBackgroundImage,
            { it.loadImageFitCenter(model.backgroundImageUrl) }
        )

        // Both dividers use the same dimension resource for their left and right margins. The top
        // divider depends on the center slot rather than the top slot, and the bottom divider
        // depends on the bottom slot.
        with(model.dividerHorizontalMarginRes) {
            b.topDivider.apply {
                visible(model.showDivider && centerComponent != null)
                setMarginsRes(left = this@with, right = this@with)
            }
            b.bottomDivider.apply {
                visible(model.showDivider && bottomComponent != null)
                setMarginsRes(left = this@with, right = this@with)
            }
        }
    }

    //region Configuration
    fun setBottomComponent(bottomComponent : BaseComponent<*, *>?) : VerticalSplitContainerComponent = apply {
        this.bottomComponent = bottomComponent
        renderAndPopulate()
    }

    fun setCenterComponent(centerComponent : BaseComponent<*, *>?) : VerticalSplitContainerComponent = apply {
        this.centerComponent = centerComponent
        renderAndPopulate()
    }

    /**
     * Removes the top and bottom views directly, because onPopulateView skips null slots and would
     * otherwise leave them on screen.
     */
    fun setCenterComponentOnly(centerComponent : BaseComponent<*, *>?) : VerticalSplitContainerComponent =
        apply {
        topComponent = null
        this.centerComponent = centerComponent
        bottomComponent = null
        b.topComponentContainer.removeAllViews()
        b.bottomComponentContainer.removeAllViews()
        renderAndPopulate()
    }

    fun setTopComponent(topComponent : BaseComponent<*, *>) : VerticalSplitContainerComponent = apply {
        this.topComponent = topComponent
        renderAndPopulate()
    }

    /**
     * Clears the center and bottom references, which hides both dividers on the next render; it
     * does not remove their containers' views.
     */
    fun setTopComponentOnly(topComponent : BaseComponent<*, *>) : VerticalSplitContainerComponent = apply {
        this.topComponent = topComponent
        centerComponent = null
        bottomComponent = null
        renderAndPopulate()
    }
    //endregion

}
