/*
 * Turns callbacks from the settings plan screen into screen content or navigation, choosing the
 * behaviour from an integer mode fixed at construction. Mode 0 takes the loaded
 * PurchasedBundleData, stores it on the fragment, builds the page body through one branch chosen
 * by subscription and plan state, and then renders. Every other mode reads fragment.bundle, so it
 * only works after mode 0 has run. Mode 0 also creates new instances with modes 4 and 5 as button
 * handlers, which keeps that order. Modes 2 and 4 open support, mode 5 opens cancellation, mode 1
 * starts onboarding, mode 3 handles an error, and any other mode opens the products screen.
 */
package app.callbacks2

import app.actions.SettingsAction
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.extensions.iff
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * T is not checked against the mode. Mode 0 casts its argument to PurchasedBundleData and mode 3
 * casts it to CommandError, so a payload of another type throws ClassCastException there. The
 * remaining modes ignore the argument.
 */
class PlanActionConsumer<T : Any>(
  val fragment: SettingsPlanFragment,
  val mode: Int,
) : MNConsumer<T>, Serializable {
  override fun acceptThrows(`object`: T) {
    // The mode selects which of the plan screen's callbacks this instance stands for
    when (mode) {
    0 -> run  {
      val bundleData = `object` as PurchasedBundleData
      // The loading placeholder is removed before any new component is added, so it never appears
      // next to the real content.
      fragment.removeBodyComponent(fragment.loadingPlaceholder)
      // The bundle is stored first because every later call here reads fragment.bundle, and so do
      // modes 1 and 5 and the default branch when they fire later.
      fragment.bundle = bundleData
      fragment.setTitle(bundleData.name)
      fragment.setPriceSummary(fragment.bundle)
      fragment.addPastDueSubscriptionWarningBoxIfNecessary(fragment, fragment.bundle)
      if (fragment.bundle.subscription.isImported) fragment.addImportedBundlesWarningBox()
      val plan = fragment.bundle.getPlan()
      // The branches are tested in order and only the first match runs. For example, a cancelled
      // subscription plan shows the past-subscription layout, even though plan.isSubscription()
      // would also be true. If no branch matches, the body gets only the spacer and is then
      // rendered.
      if (fragment.bundle.subscription.isCancelledOrArchived()) {
        Timber.d("Entering Past Subscription Mode...")
        fragment.addSection(2131953401)
        fragment.addProvidesAccessInformation()
        // iff picks the interval label: the first resource for a yearly plan, the second
        // otherwise.
        if (plan.isSubscription()) fragment.addLabeledText(2131953726, iff(plan.isYearly(), 2131951767, 2131953138))
        // A blank canceledAt skips the cancellation date row instead of formatting an empty value.
        if (!fragment.bundle.subscription.canceledAt.isBlank()) {
          val cancelDateString = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.canceledAt)
          fragment.addLabeledText(2131951886, cancelDateString)
        }
        // Free plans get a fixed price text. Apple payments get no price row at all.
        if (plan.isFree()) fragment.addLabeledText(2131953456, 2131952311)
        else if (! fragment.bundle.isApplePayment) {
          fragment.addLabeledText(if (plan.isSubscription()) 2131953728 else 2131953456, plan.buildPriceAmountText().get(fragment))
        }
        // The status row always shows CANCELED here, whether the subscription is cancelled or
        // archived.
        fragment.addLabeledText(MNString.fromStringRes(2131953712), SubscriptionStatus.getDisplayString(SubscriptionStatus.CANCELED), fragment.mapStatusToLabelStyle(SubscriptionStatus.CANCELED))
        fragment.createContactSupportButton()
        fragment.addInvoices()
      } else if (fragment.bundle.isNonpaid) {
        Timber.d("Entering Nonpaid Plan Mode...")
        fragment.addSection(2131953401)
        fragment.addProvidesAccessInformation()
        if (fragment.bundle.isInternalBundle) {
          // Internal bundles show the creation date only when gatesStatus is null. Non-internal
          // bundles always show it.
          if (fragment.bundle.gatesStatus == null) {
            val createdAt = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt)
            fragment.addLabeledText(2131953458, createdAt)
          }
        } else {
          val createdAt = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt)
          fragment.addLabeledText(2131953458, createdAt)
        }
        fragment.addStatusOrNavigation(SubscriptionStatus.ACTIVE)
        val component = fragment.addDivider()
        component.withTopMarginRes(2131166301)
        component.withBottomMarginRes(2131166122)
        (component.model as DividerModel).setWidth(MNDimen.MATCH_PARENT)
        // The divider's model is changed directly, so it is marked dirty to have the change picked
        // up.
        component.model.markDirty()
        // Internal bundles get a plan action button and a support section. Other bundles get only
        // a contact button with its own top margin.
        if (fragment.bundle.isInternalBundle) {
          fragment.addPlanActionButton()
          fragment.addContactSupportSection()
        } else {
          val button = fragment.createContactSupportButton()
          button.withTopMarginRes(2131166246)
        }
      } else if (plan.isSubscription()) {
        Timber.d("Entering Subscription Plan Mode...")
        fragment.addSection(2131953401)
        fragment.addProvidesAccessInformation()
        // The pending plan is used for the interval and the price, so a scheduled plan change
        // shows the upcoming plan rather than the current one.
        val pendingPlan = fragment.bundle.pendingPlanIfAvailable
        if (pendingPlan.isYearly()) fragment.addLabeledText(2131953726, 2131951767) else fragment.addLabeledText(2131953726, 2131953138)
        val startedAt = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.startedAt)
        fragment.addLabeledText(2131953702, startedAt)
        if (!fragment.bundle.subscription.cancelAtPeriodEnd || fragment.bundle.hasPendingPlan()) {
          val periodEndsAt = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.currentPeriodEnd)
          fragment.addLabeledText(2131953258, periodEndsAt)
        }
        if (! fragment.bundle.isApplePayment) fragment.addLabeledText(2131953728, fragment.bundle.pendingPlanIfAvailable.buildPriceAmountText().get(fragment))
        if (!fragment.bundle.subscription.cancelAtPeriodEnd || fragment.bundle.hasPendingPlan()) {
          if (fragment.bundle.isInternalBundle) fragment.addStatusOrNavigation(fragment.bundle.subscription.status)
          if (! fragment.bundle.isApplePayment) {
            if (fragment.bundle.canResubscribe) {
              var showChangeSubscriptionButton = false
              // getOppositePlan can return null. In that case no change button is added, and the
              // cancel button below keeps its other top margin.
              val otherPlan = fragment.bundle.getOppositePlan(fragment.bundle.pendingPlanIfAvailable)
              if (otherPlan != null && (fragment.bundle.subscription.isActiveOrTrialing() || fragment.bundle.subscription.isPastDue)) {
                val plansText = MNString.fromStringRes(2131953748, otherPlan.getIntervalText()).get(fragment)
                // The toggle handler receives the opposite plan and mode 1. Its click is tagged
                // with the change-subscription analytics event.
                fragment.addSimpleButton(false, plansText, PlanToggleConsumer(fragment, otherPlan, 1)).model.clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.CHANGE_SUBSCRIPTION_BUTTON, objectType = ObjectType.BUTTON)
                showChangeSubscriptionButton = true
              }
              // This button is handled by a new instance with mode 5, which opens the cancel
              // screen for the stored bundle.
              val component = fragment.addSimpleButton(false, 2131951884, PlanActionConsumer(fragment, 5))
              component.withTopMarginRes(iff(showChangeSubscriptionButton, 2131167015, 2131166290))
              (component.model as LegacyButtonModel).clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.CANCEL_SUBSCRIPTIONS_BUTTON, objectType = ObjectType.BUTTON)
            }
          }
          val button = fragment.createContactSupportButton()
          // The contact button's top margin depends on whether the bundle was paid through Apple.
          button.withTopMarginRes(iff(fragment.bundle.isApplePayment, 2131166290, 2131167015))
        } else {
          fragment.addLabeledText(MNString.fromStringRes(2131953712), SubscriptionStatus.getDisplayString(SubscriptionStatus.CANCELED), fragment.mapStatusToLabelStyle(SubscriptionStatus.CANCELED))
          if (! fragment.bundle.isApplePayment) {
            if (fragment.bundle.canResubscribe) {
              // The text is filled with the formatted end date of the current period.
              fragment.addText(fragment.resolveString(2131953540, TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.currentPeriodEnd)))
              // The resubscribe button hands the current plan to the toggle handler with mode 0.
              val component = fragment.addSimpleButton(false, 2131953539, PlanToggleConsumer(fragment, plan, 0))
              component.withTopMarginRes(2131166199)
              (component.model as LegacyButtonModel).clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.RESUBSCRIBE_BUTTON, objectType = ObjectType.BUTTON)
              // This button's title comes from the support action and title. Its click is handled
              // by mode 4, which runs that same support action.
              fragment.addSimpleButton(false, IntercomUtil.getSupportActionAndTitle(fragment).title.get(fragment), PlanActionConsumer(fragment, 4)).withTopMarginRes(2131167015)
            }
          }
        }
        fragment.addBillingInformation()
        fragment.addInvoices()
      } else if (plan.isTokenGated()) {
        Timber.d("Entering Token Gate Mode...")
        fragment.addSection(2131953401)
        fragment.addProvidesAccessInformation()
        // Token-gated plans take their date from the purchase record, not from the subscription.
        val purchasedAt = TimeKeeper.formatMonthDayYear(fragment.bundle.purchase.createdAt)
        fragment.addLabeledText(2131953702, purchasedAt)
        fragment.addLabeledText(2131953844, plan.buildPriceAmountWithIntervalText())
        fragment.addLabeledText(2131953953, fragment.bundle.purchase.getShortAddress())
        // Internal bundles get status-or-navigation. Others get a plain status label.
        if (fragment.bundle.isInternalBundle) fragment.addStatusOrNavigation(SubscriptionStatus.ACTIVE)
        else fragment.addStatusLabel(SubscriptionStatus.ACTIVE)
        fragment.createContactSupportButton()
      } else if (plan.isOneTimePurchase()) {
        Timber.d("Entering Purchased Plan Mode...")
        fragment.addSection(2131953401)
        fragment.addProvidesAccessInformation()
        val purchasedAt = TimeKeeper.formatMonthDayYear(fragment.bundle.purchase.createdAt)
        fragment.addLabeledText(2131953458, purchasedAt)
        if (! fragment.bundle.isApplePayment) fragment.addLabeledText(2131953456, plan.buildPriceAmountText().get(fragment))
        if (fragment.bundle.isInternalBundle) fragment.addStatusOrNavigation(SubscriptionStatus.PAID)
        else fragment.addStatusLabel(SubscriptionStatus.PAID)
        fragment.createContactSupportButton()
        // In this branch, billing information appears only for Apple payments.
        if (fragment.bundle.isApplePayment) fragment.addBillingInformation()
        fragment.addInvoices()
      } else if (plan.isFree()) {
        Timber.d("Entering Free Plan Mode...")
        fragment.addSection(2131953401)
        fragment.addProvidesAccessInformation()
        if (fragment.bundle.isInternalBundle) {
          if (fragment.bundle.gatesStatus == null) {
            val createdAt = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt)
            fragment.addLabeledText(2131953458, createdAt)
          }
        } else {
          val createdAt = TimeKeeper.formatMonthDayYear(fragment.bundle.subscription.createdAt)
          fragment.addLabeledText(2131953458, createdAt)
        }
        fragment.addLabeledText(2131953456, 2131952311)
        if (fragment.bundle.isInternalBundle) fragment.addStatusOrNavigation(SubscriptionStatus.PAID)
        else fragment.addStatusLabel(SubscriptionStatus.PAID)
        val component = fragment.addDivider()
        component.withTopMarginRes(2131166301)
        component.withBottomMarginRes(2131166122)
        (component.model as DividerModel).setWidth(MNDimen.MATCH_PARENT)
        component.model.markDirty()
        if (fragment.bundle.isInternalBundle) {
          fragment.addPlanActionButton()
          fragment.addContactSupportSection()
        } else {
          val button = fragment.createContactSupportButton()
          button.withTopMarginRes(2131166246)
        }
      }
      // Every mode 0 path ends here, including when no branch matched, so the page is always
      // rendered once the bundle has arrived.
      fragment.addSpacer()
      fragment.renderAndPopulate()
      return Unit
    }2, 4 -> run  {
      // Modes 2 and 4 behave the same way: they run the support action and ignore its title.
      IntercomUtil.getSupportActionAndTitle(fragment).action.run()
      return Unit
    }5 -> run  {
      // The cancel screen is built from the bundle that mode 0 stored.
      FragmentNavigator.showFragment(SettingsCancelFragment.create(fragment.bundle))
      return Unit
    }1 -> run  {
      // first() throws NoSuchElementException if the bundle has no plans.
      val plan = fragment.bundle.plans.first()
      // Onboarding runs in the view's lifecycle scope. Its result goes to PlanResultHandler with
      // mode 0, which is cast without a check to a consumer of status and error.
      InternalOnboarding.launchOnboarding(fragment, fragment.viewLifecycleOwner.lifecycleScope, fragment.bundle, plan, onResult = PlanResultHandler(fragment, 0) as MNBiConsumer<InternalOnboardingResultStatus, CommandError>)
      return Unit
    }3 -> run  {
      val error = `object` as CommandError
      // When shouldGoBack is set, the screen simply navigates back, and the error is neither
      // logged nor shown.
      if (fragment.shouldGoBack) {
        FragmentNavigator.handleBackPressed()
      } else {
        Timber.e(error)
        // Otherwise the error is logged, and a dialog shows it with a settings action built from
        // 16.
        DialogUtil.showError(error, SettingsAction(16))
      }
      return Unit
    }else -> run  {
      // Any mode not matched above, such as 6 or a negative value, lands here and opens the
      // products screen for the stored bundle.
      FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(fragment.bundle))
      return Unit
    }
    } // End of when (mode)
  }
}
