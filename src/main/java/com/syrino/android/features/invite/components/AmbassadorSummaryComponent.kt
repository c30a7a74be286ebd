/*
 * Shows the referral count, how many referrals remain until the next level, and that level's name.
 * It reads all three from AmbassadorSummaryModel in onRenderLayout. The other lifecycle hooks do
 * nothing, so the numbers change on screen only when the layout is rendered again.
 */
package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class AmbassadorSummaryComponent(model: AmbassadorSummaryModel)
  :  BaseComponent<AmbassadorSummaryComponent, AmbassadorSummaryModel>(model) {

  override fun getLayoutResource(): Int = R.layout.component_ambassador_summary

  private val binding by AutoComponentViewBinding(this) { ComponentAmbassadorSummaryBinding.bind(rootView) }

  override fun onInitializeLayout(view: View) {

  }

  override fun onPopulateView() {

  }

  override fun onRenderLayout() {
    // text takes a CharSequence, so both counts go through toString; with no next level the
    // remaining count shows as 0.
    binding.membersJoinedCount.text = model.getReferralCount().toString()
    binding.membersToNextLevelText.text = model.getReferralsToNextLevel().toString()
    binding.nextLevelName.text = model.getNextLevelName()
  }
}
