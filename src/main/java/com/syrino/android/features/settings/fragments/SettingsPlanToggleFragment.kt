/*
 * Confirms switching a purchased bundle's subscription to the opposite plan. onCreate restores the
 * bundle, and onSetupComponents asks the bundle for the opposite of pendingPlanIfAvailable. When
 * an opposite plan exists, the screen shows body text with the current price and the new interval,
 * a centered price for the new plan, a tax note, the date the change takes effect and a confirm
 * button. The confirm button passes the opposite plan to ConversationListCallback. When none
 * exists, the screen shows an error and goes back.
 */
package com.syrino.android.features.settings.fragments

import callbacks.ConversationListCallback
import android.os.Bundle
import android.view.Gravity
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.utils.DialogUtil

@StabilityInferred(parameters = 0)
class SettingsPlanToggleFragment : BaseSettingsFragment<SettingsPlanToggleFragment>() {
  /**
   * Read in onCreate from the "bundle" argument that create attaches. It defaults to an empty
   * PurchasedBundleData.
   */
  internal lateinit var bundle: PurchasedBundleData

  //-------------------------------------------------------------------------------------
  // region Overrides - Lifecycle
  //-------------------------------------------------------------------------------------

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    bundle = getArgumentSafe("bundle", PurchasedBundleData())
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    val pendingPlanIfAvailable = bundle.pendingPlanIfAvailable
    // A null result means there is no plan to switch to, which leads to the error branch below.
    val oppositePlan = bundle.getOppositePlan(pendingPlanIfAvailable)
    if (oppositePlan != null) {
      setTitle(R.string.subscription_change_title)
      // The body gets the price text of pendingPlanIfAvailable and the opposite plan's interval
      // text in lower case. For example, an interval text of "Monthly" appears as "monthly".
      addText(MNString.fromStringRes(
          R.string.subscription_change_body,
          pendingPlanIfAvailable.buildPriceAmountText(),
          oppositePlan.intervalText.withLowerCase()
      ).get(this)).withTopMarginRes(R.dimen.space_16)
          .withBottomMarginRes(R.dimen.space_16)
      // The price is themed by the bundle's associatedSpace and cast back to PriceModel for
      // PriceComponent.
      val viewModel = PriceModel.createFromPlan(oppositePlan).setThemeContext(bundle.associatedSpace) as PriceModel
      addBodyComponent(PriceComponent(viewModel).setStyle(PriceComponent.Style.SPACE).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL))
      // The tax note follows Network.current(), choosing the inclusive or exclusive wording.
      addBodyComponent(TextComponent.create(
          stringId = if (Network.current().isTaxInclusive()) R.string.price_tax_inclusive else R.string.price_tax_exclusive,
          style = TextStyle.TEXT_STYLE_3_GREY_3_REGULAR
      ).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL).withTopMarginRes(R.dimen.space_04))
      // The date shown is the end of the subscription's current period.
      addText(resolveString(
          R.string.subscription_change_body_future,
          TimeKeeper.formatMonthDayYear(bundle.subscription.currentPeriodEnd)
      )).withTopMarginRes(R.dimen.space_16)
      // ConversationListCallback kind 4 marks the button busy and changes the bundle's plan.
      addSimpleButton(false, R.string.subscription_change_title) {
        ConversationListCallback(this, oppositePlan, 4).accept(it)
      }.withTopMarginRes(R.dimen.space_32)
    } else {
      // showError gets only a callback here, and that callback navigates back.
      DialogUtil.showError { FragmentNavigator.handleBackPressed() }
    }
  }

  // endregion

  companion object {
    fun create(bundle: BundleData): SettingsPlanToggleFragment = SettingsPlanToggleFragment().apply {
      // Stores the bundle under the "bundle" key that onCreate reads.
      HackUtil.attachFragmentArgs(this, mapOf("bundle" to bundle))
    }
  }
}
