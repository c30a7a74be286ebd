/*
 * Shows a single badge with a count and title, copying both from the model on populate and passing
 * spinner state straight to the badge view.
 */
package com.syrino.android.ui.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class BadgeWithCountComponent(
  model: BadgeWithCountModel
) : BaseComponent<BadgeWithCountComponent, BadgeWithCountModel>(model) {
  override fun getLayoutResource() = R.layout.component_badge_with_count
  private val b: ComponentBadgeWithCountBinding by AutoComponentViewBinding(this) { ComponentBadgeWithCountBinding.bind(it) }

  override fun onInitializeLayout(rootView: View) {
  }

  override fun onRenderLayout() {
  }

  override fun onPopulateView() {
    with(b.badgeWithCount) {
      count = model.count
      // The title is resolved into text with the view's own context at populate time.
      setTitle(model.title.get(context))
    }
  }

  override fun onShowSpinner(show: Boolean) {
    b.badgeWithCount.showSpinner(show)
  }
}
