/*
 * Shows a row of badges built from the model's list, and sends each tap to the model's click
 * handler with the tapped badge. onPopulateView rebuilds the whole row each time it runs. The
 * layout and init hooks do nothing, so views only appear once the component is populated.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.Space

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.databinding.ComponentBadgeListBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

class BadgeListComponent(
  model: BadgeListModel
) : BaseComponent<BadgeListComponent, BadgeListModel>(model) {
  override fun getLayoutResource() = R.layout.component_badge_list
  private val listModel: BadgeListModel = model
  private val b: ComponentBadgeListBinding by AutoComponentViewBinding(this) { ComponentBadgeListBinding.bind(it) }

  override fun onRenderLayout() {
  }

  override fun onInitializeLayout(rootView: View) {
  }

  override fun onPopulateView() {
    // Clearing first stops repeated populates from stacking duplicate badges.
    b.badgeContainer.removeAllViews()

    for (badgeModel in listModel.badges) {
      val badgeView = BadgeView(b.badgeContainer.getContext())
      // Each view takes its id from its model, so two badges with the same viewId give duplicate
      // ids.
      badgeView.id = badgeModel.viewId
      badgeView.setBadgeModel(badgeModel)
      badgeView.setOnClickListener { MNCallback.safeInvoke(listModel.onBadgeClickHandler, badgeModel) }

      b.badgeContainer.addView(badgeView)

      val spaceView = Space(b.badgeContainer.getContext())
      // A spacer of side-padding width follows every badge, including the last one, so the row
      // ends with trailing space.
      spaceView.setMinimumWidth(resolveDimen(R.dimen.mn_side_padding))

      b.badgeContainer.addView(spaceView)
    }
  }

  companion object
}
