/*
 * Lays out up to three child components side by side in left, center and right FrameLayout slots
 * of a constraint-based root, styled from a HorizontalSplitContainerModel. The slot setters store
 * a component and call renderAndPopulate at once. onRenderLayout applies the background, dividers,
 * height, column weights and vertical bias, and onPopulateView inflates each non-null slot into
 * its container or empties it. Alignment values are only stored and act on the next pass, driving
 * both child gravity and container bias.
 */
package com.syrino.android.ui.components.containers

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT

import com.syrino.android.R
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.components.todo.base.VerticalAlignableComponent

class HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) :
    BaseComponent<HorizontalSplitContainerComponent, HorizontalSplitContainerModel>(model),
    VerticalAlignableComponent<HorizontalSplitContainerComponent>,
    HorizontalAlignableComponent<HorizontalSplitContainerComponent> {

  val b by AutoComponentViewBinding(this) { ComponentSplitContainerBinding.bind(rootView) }

  override fun getLayoutResource(): Int = R.layout.component_split_container
  override fun onInitializeLayout(view: View) {}

  /**
   * Public and settable directly, but assigning here skips the re-render that setLeftComponent and
   * setRightComponent perform.
   */
  var leftComponent: BaseComponent<*, *>? = null
  /**
   * Reachable only through getCenterComponent and the center setters; it also decides whether the
   * left divider shows.
   */
  private var centerComponent: BaseComponent<*, *>? = null
  var rightComponent: BaseComponent<*, *>? = null

  /**
   * Read by both addComponentToContainer (gravity) and applyConstraints (vertical bias); defaults
   * to 0.
   */
  @VerticalAlignmentStyle
  internal var verticalAlignment = 0

  @HorizontalAlignmentStyle
  private var horizontalAlignment = 0

  override fun onPopulateView() {
    // A null slot empties its container, so a slot cleared by a setter loses its old view on the
    // next populate.
    leftComponent?.let { b.leftComponentContainer.addComponentToContainer(it) }
        ?: b.leftComponentContainer.removeAllViews()
    centerComponent?.let { b.centerComponentContainer.addComponentToContainer(it) }
        ?: b.centerComponentContainer.removeAllViews()
    rightComponent?.let { b.rightComponentContainer.addComponentToContainer(it) }
        ?: b.rightComponentContainer.removeAllViews()
  }

  override fun onRenderLayout() = b.run {
    when (model.style) {
      HorizontalSplitContainerModel.Style.CARD -> {
        root.setBackgroundResource(R.drawable.bg_rounded_top_section_all_column_weights)
        ColorPainter.paintBackground(root, model.backgroundColor)
      }
      HorizontalSplitContainerModel.Style.CARD_TOP_ONLY -> {
        root.setBackgroundResource(R.drawable.bg_rounded_top_section_all_column_weights)
        ColorPainter.paintBackground(root, model.backgroundColor)
      }
      else -> {
        // Plain style uses a solid color when one is set; otherwise the background is removed so
        // that an earlier card drawable doesn't linger.
        if (model.hasBackgroundColor())
          root.setBackgroundColor(model.backgroundColor)
        else
          root.background = null
      }
    }
    val dividerVerticalMargin = model.dividerVerticalMarginRes
    // Each divider needs showDivider plus a filled slot: the left divider checks the center
    // component, the right divider the right component, and both get the same top and bottom
    // margin.
    leftDivider.visible(model.showDivider && centerComponent != null)
    leftDivider.setMarginsRes(top = dividerVerticalMargin, bottom = dividerVerticalMargin)

    rightDivider.visible(model.showDivider && rightComponent != null)
    rightDivider.setMarginsRes(top = dividerVerticalMargin, bottom = dividerVerticalMargin)

    root.setLayoutParamsHeight(model.height)
    // Example: weight 2 gives the left container MATCH_CONSTRAINT width with horizontal weight
    // 2.0, while the center and right containers wrap their content.
    root.updateConstraints {
      applyConstraints(this, leftComponentContainer, model.weight)
      applyConstraints(this, centerComponentContainer, WRAP_CONTENT)
      applyConstraints(this, rightComponentContainer, WRAP_CONTENT)
    }

    rightComponentContainer.let {
      when {
        // The right container gets its own color only when a valid custom color is set: card
        // styles tint a framed drawable, and plain style uses a solid color.
        model.hasCustomRightComponentBgColor() -> when (model.style) {
          HorizontalSplitContainerModel.Style.CARD -> {
            it.setBackgroundResource(R.drawable.bg_framed_top)
            ColorPainter.paintBackgroundColor(it, model.customRightComponentBgColor)
          }
          HorizontalSplitContainerModel.Style.CARD_TOP_ONLY -> {
            it.setBackgroundResource(R.drawable.bg_framed_invert_top)
            ColorPainter.paintBackgroundColor(it, model.customRightComponentBgColor)
          }
          else -> {
            it.background = null
            it.setBackgroundColor(model.customRightComponentBgColor)
          }
        }
        else -> it.background = null
      }
    }
    // The run block's last expression is its result, so this keeps onRenderLayout returning Unit.
    Unit
  }

  fun getCenterComponent(): BaseComponent<*, *>? = centerComponent
  fun getVerticalAlignment() = verticalAlignment
  fun getHorizontalAlignment() = horizontalAlignment

  fun setLeftComponent(leftComponent: BaseComponent<*, *>) = this.apply {
    this.leftComponent = leftComponent
    renderAndPopulate()
  }

  /**
   * Shows only the left component: the other slots are nulled and the column weight is set to 2
   * before re-rendering.
   */
  fun setLeftComponentOnly(leftComponent: BaseComponent<*, *>) = this.apply {
    this.leftComponent = leftComponent
    this.centerComponent = null
    this.rightComponent = null
    model.setColumnWidth(2)
    renderAndPopulate()
  }

  fun setCenterComponent(centerComponent: BaseComponent<*, *>?) = this.apply {
    this.centerComponent = centerComponent
    renderAndPopulate()
  }

  /**
   * Shows only the center component: the left and right slots are nulled and the column weight is
   * set to 311 before re-rendering.
   */
  fun setCenterComponentOnly(centerComponent: BaseComponent<*, *>?) = this.apply {
    this.leftComponent = null
    this.centerComponent = centerComponent
    this.rightComponent = null
    model.setColumnWidth(311)
    renderAndPopulate()
  }

  fun setRightComponent(rightComponent: BaseComponent<*, *>?) = this.apply {
    this.rightComponent = rightComponent
    renderAndPopulate()
  }

  /**
   * The views are cleared only while the root view exists, but the slot references are always
   * dropped, and no re-render follows.
   */
  fun clearComponentAndViews() {
    if (isViewAvailable) {
      b.leftComponentContainer.removeAllViews()
      b.centerComponentContainer.removeAllViews()
      b.rightComponentContainer.removeAllViews()
    }

    leftComponent = null
    centerComponent = null
    rightComponent = null
  }

  /**
   * Unlike the slot setters, the alignment setters don't re-render; the new value is used on the
   * next render or populate.
   */
  override fun setVerticalAlignment(@VerticalAlignmentStyle verticalAlignment: Int) =
      this.apply { this.verticalAlignment = verticalAlignment }

  override fun setHorizontalAlignment(
      @HorizontalAlignmentStyle horizontalAlignment: Int
  ) = this.apply {
    this.horizontalAlignment = horizontalAlignment
  }

  /**
   * Inflates the component against this container with the saved state, replaces the container's
   * content with it, pads the container and then renders the child.
   */
  private fun FrameLayout.addComponentToContainer(component: BaseComponent<*, *>) = this.run {
    val componentView: View = component.createView(mInflater, this, mSavedInstanceState)
    // A View can have only one parent and addView throws while it is still attached elsewhere, so
    // it is detached first.
    if (componentView.parent != null) {
      (componentView.parent as ViewGroup).removeView(componentView)
    }
    removeAllViews()
    addView(componentView, FrameLayout.LayoutParams(
        MATCH_PARENT,
        WRAP_CONTENT,
        VerticalAlignmentStyle.mapStyleToGravity(verticalAlignment) or
            HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)))
    alterAllPaddingRes(model.internalPaddingRes)
    component.renderAndPopulate()
  }

  internal fun applyConstraints(
      constraintSet: ConstraintSet,
      layout: FrameLayout,
      width: Int
  ) = constraintSet.run {
    // WRAP_CONTENT is the marker for wrapping; any other value, including the default 0, becomes
    // MATCH_CONSTRAINT with that value as the horizontal weight.
    if (width == WRAP_CONTENT) {
      constrainWidth(layout.id, WRAP_CONTENT)
    } else {
      constrainWidth(layout.id, MATCH_CONSTRAINT)
      setHorizontalWeight(layout.id, width.toFloat())
    }
    setVerticalBias(layout.id, VerticalAlignmentStyle.mapStyleToBias(verticalAlignment))
  }

}
