/*
 * Hosts a ViewPager2 configured from a ViewPagerModel. The model's adapter is set on attach and
 * cleared on detach. Populate applies the swipe flag and orientation, and reapplies the adapter
 * when one is present.
 */
package com.syrino.android.app.component.viewpager

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ViewPagerComponent(model: ViewPagerModel) : BaseComponent<ViewPagerComponent, ViewPagerModel>(model) {

  private val binding by AutoComponentViewBinding(this) { ComponentViewPagerBinding.bind(rootView) }
  val viewPagerLayout get() = if (hasRootView()) binding.viewPager else null

  override fun getLayoutResource(): Int = R.layout.component_view_pager

  override fun onInitializeLayout(view: View) {
  }

  override fun onComponentViewAttached() {
    super.onComponentViewAttached()
    binding.viewPager.apply {
      adapter = model.adapter
    }
  }

  override fun onComponentViewDetached() {
    binding.viewPager.apply {
      // The model keeps its adapter reference, so a later attach sets it on the view again.
      adapter = null
    }
    super.onComponentViewDetached()
  }

  override fun onPopulateView() {
    binding.viewPager.apply {
      isUserInputEnabled = model.canSwipePages
      orientation = model.orientation
      // A null adapter in the model leaves whatever adapter the view already has.
      model.adapter?.let { adapter = it }
    }
  }

  override fun onRenderLayout() {
  }
}
