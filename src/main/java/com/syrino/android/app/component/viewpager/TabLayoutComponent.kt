/*
 * Drives a Material TabLayout from a TabLayoutModel across the component lifecycle. A single
 * listener is registered on attach and removed on detach. Each selection is written back into the
 * model before being forwarded to the model's optional external listener. Layout setup fixes the
 * text colors and indicator drawable once, and each render applies scroll mode, indicator and
 * ripple colors, then selects the stored index.
 */
package com.syrino.android.app.component.viewpager

import android.content.res.ColorStateList
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class TabLayoutComponent(model: TabLayoutModel) : BaseComponent<TabLayoutComponent, TabLayoutModel>(model) {

  /**
   * The binding is built from rootView, so it is only usable once a root view exists; tabLayout
   * checks hasRootView and returns null otherwise.
   */
  private val binding by AutoComponentViewBinding(this) { ComponentTabLayoutBinding.bind(rootView) }
  val tabLayout get() = if (hasRootView()) binding.tabLayout else null

  override fun getLayoutResource(): Int = R.layout.component_tab_layout

  /**
   * Kept as one field so the exact instance added on attach can be removed on detach.
   */
  private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
      model.onTabSelectedListener?.onTabReselected(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
      // The index is stored without markDirty, so the model stays in step with the user's choice
      // and a later render reselects the same tab.
      model.setSelectedTab(tab.position)
      model.onTabSelectedListener?.onTabSelected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
      model.onTabSelectedListener?.onTabUnselected(tab)
    }
  }

  override fun onComponentViewAttached() {
    super.onComponentViewAttached()
    binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
  }

  override fun onComponentViewDetached() {
    // The listener is removed before the base detach runs, mirroring attach, where it is added
    // after the base call.
    binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
    super.onComponentViewDetached()
  }

  override fun onInitializeLayout(view: View) {
    binding.tabLayout.apply {
      // Unselected and selected text colors are set once when the layout is built; render
      // updates the indicator and ripple colors and selects the stored tab.
      setTabTextColors(
          ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder).get(this),
          ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder).get(this)
      )
      setSelectedTabIndicator(R.drawable.bg_tab_layout_indicator)
    }
  }

  override fun onPopulateView() {
  }

  override fun onRenderLayout() {
    binding.tabLayout.apply {
      tabMode = model.scrollMode
      setSelectedTabIndicatorColor(model.selectTabIndicatorColor.get(this@TabLayoutComponent))
      // Bounded ripple keeps the touch feedback inside each tab's bounds.
      setUnboundedRipple(false)
      setTabRippleColor(ColorStateList.valueOf(model.tabRippleColor.get(viewContext)))
      // A stored index past the tabs built so far selects nothing.
      getTabAt(model.selectedTabIndex)?.select()
    }
  }

}
