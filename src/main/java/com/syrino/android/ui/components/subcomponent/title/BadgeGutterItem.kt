/*
 * Shows each badge of a BadgeGutterModel as its own BadgeView inside a container. Each view
 * forwards a tap to the model's badge listener along with its own badge.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.views.BadgeView

/**
 * One BadgeView per badge of the model, rebuilt on each populate.
 */
class BadgeGutterItem(model: BadgeGutterModel) : BaseSubComponent<BadgeGutterItem, BadgeGutterModel>(model) {
    private val binding: TitleGutterBadgeBinding by AutoComponentViewBinding(this) { TitleGutterBadgeBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.title_gutter_badge

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // Clearing first stops a later populate from adding the new badges after the old ones; an
        // empty badge list leaves the container empty.
        binding.badgeContainer.removeAllViews()
        model.badges.forEach { badge ->
            val view = BadgeView(rootView.context)
            view.setBadgeModel(badge)
            // The listener is looked up when the tap happens, not when the view is built, so a
            // listener set later still receives taps and a null listener ignores them.
            view.setOnClickListener { model.onBadgeClickListener?.accept(badge) }
            binding.badgeContainer.addView(view)
        }
    }
}
