/*
 * Shows the plan details of one purchased bundle in settings. onCreate restores the bundle that
 * create stored. onSetupComponents puts up a spinner, fetches the bundle again by id and passes
 * the result to a PlanActionConsumer. The internal add methods each append one group of rows:
 * access, status, billing, invoices, plan action or support. Each group's content depends on flags
 * of the bundle such as gatesStatus, isExternalBundle, isApplePayment and isSubscription.
 * shouldGoBack records a failed fetch, so a later component setup backs out instead of fetching
 * again.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.PlanActionConsumer
import app.callbacks2.SettingsClickHandler
import callbacks.ConversationListCallback
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

@StabilityInferred(parameters = 0)
class SettingsPlanFragment : BaseSettingsFragment<SettingsPlanFragment>() {
  internal val loadingPlaceholder = PlaceholderComponent.darkSpinnerPlaceholder()
  /**
   * Set only by the fetch's error handler. Once it is true, onSetupComponents navigates back
   * instead of fetching again.
   */
  internal var shouldGoBack = false
  /**
   * Filled in onCreate from the "bundle" argument. It falls back to an empty PurchasedBundleData
   * when the argument is absent.
   */
  internal lateinit var bundle: PurchasedBundleData

  //-------------------------------------------------------------------------------------
  // region Overrides - Lifecycle
  //-------------------------------------------------------------------------------------

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The key must match the one create writes.
    bundle = getArgumentSafe("bundle", PurchasedBundleData())
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    // The spinner placeholder shows until the fetched bundle's sections replace it.
    addBodyComponent(loadingPlaceholder)
    // An earlier fetch failed, so this leaves at once rather than requesting the bundle again.
    if (shouldGoBack) {
      FragmentNavigator.handleBackPressed()
    } else {
      // PlanActionConsumer kind 0 builds the body for the bundle's kind of plan (and draws it).
      NetworkPresenter.getPurchasedBundle(this, bundle.id,
        PlanActionConsumer<PurchasedBundleData>(this, 0),
        { error ->
          shouldGoBack = true
          // shouldGoBack is set before the dialog appears, so any later onSetupComponents also
          // goes back.
          DialogUtil.showError(error) { FragmentNavigator.handleBackPressed() }
        })
    }
  }

  // endregion

  //-------------------------------------------------------------------------------------
  // region Data
  //-------------------------------------------------------------------------------------

  internal fun addProvidesAccessInformation() {
    Timber.d("Adding Provides Access Information...")
    // There are four cases. A single external product shows the network name, and a single
    // internal product shows the product's name. Several products show a tappable product count.
    // When the bundle is external, they also show a tappable network name that opens the network's
    // about page.
    if (bundle.isSingleProductBundle) {
      Timber.d("Single Product")
      if (bundle.isExternalBundle) {
        addLabeledText(R.string.app_name, Network.current().name)
      } else {
        addLabeledText(R.string.access_card, bundle.firstProduct.name)
      }
    } else {
      Timber.d("Multiple Products")
      if (bundle.isExternalBundle) {
        addLabeledButton(R.string.app_name, Network.current().name) { FragmentNavigator.showNetworkAbout() }
      }
      // Example: with a totalProductCount of 3, the row text is product_modal_item_amount
      // formatted with 3, and tapping it opens the bundle's product list.
      addLabeledButton(
          labelStringId = R.string.access_card,
          text = resolveString(R.string.product_modal_item_amount, bundle.totalProductCount),
          onClick = { FragmentNavigator.showBundleProducts(bundle) }
      )
    }
  }

  /**
   * Adds nothing when both gatesStatus and status are null.
   */
  internal fun addStatusOrNavigation(status: SubscriptionStatus?) {
    // Bundles with gates status get a status row that opens the bundle's onboarding (its gates),
    // and that takes precedence over a plain status label.
    if (bundle.gatesStatus != null) {
      val navigationButtonComponent = NavigationButtonComponent.forStatus(
          title = MNString.fromStringRes(R.string.status).get(this),
          icon = R.drawable.status_icon
      )
      // ConversationListCallback kind 1 runs the in-app onboarding for the bundle's first plan,
      // which shows where its gates stand.
      navigationButtonComponent.model.setOnClickHandler {
        ConversationListCallback(navigationButtonComponent, this, 1).accept(it)
      }
      addBodyComponent(navigationButtonComponent)
    } else if (status != null) {
      addStatusLabel(status)
    }
  }

  internal fun addStatusLabel(status: SubscriptionStatus) {
    addLabeledText(
        MNString.fromStringRes(R.string.status).get(this),
        SubscriptionStatus.getDisplayString(status).get(this),
        mapStatusToLabelStyle(status))
  }

  /**
   * This when expression has no else branch, so the compiler rejects it if SubscriptionStatus
   * gains a value not listed here. IMPORTED shares the caution style with the past-due states,
   * while IMPORTED_TRIALING shares success with TRIALING.
   */
  internal fun mapStatusToLabelStyle(status: SubscriptionStatus): SettingsLabelComponent.Style = when (status) {
    SubscriptionStatus.ACTIVE,
    SubscriptionStatus.PAID,
    SubscriptionStatus.TRIALING -> SettingsLabelComponent.Style.SUCCESS
    SubscriptionStatus.PAST_DUE,
    SubscriptionStatus.PAST_DUE_INCOMPLETE -> SettingsLabelComponent.Style.CAUTION
    SubscriptionStatus.CANCELED,
    SubscriptionStatus.ARCHIVED -> SettingsLabelComponent.Style.WARNING
    SubscriptionStatus.IMPORTED -> SettingsLabelComponent.Style.CAUTION
    SubscriptionStatus.IMPORTED_TRIALING -> SettingsLabelComponent.Style.SUCCESS
  }

  internal fun addBillingInformation() {
    Timber.d("Adding Billing Information...")
    // Apple purchases always get a Billing section, with a header link only for subscriptions.
    // Other purchases get the section and a billing history button only when they are
    // subscriptions, so a one-off non-Apple purchase adds no billing rows.
    if (bundle.isApplePayment) {
      Timber.d("Purchased with Apple")
      addSection(R.string.billing)
      if (bundle.isSubscription) {
        // The tapped link's url is opened with an ACTION_VIEW intent.
        addTextWithLinkHandler(R.string.header_link) { _, link ->
          startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
        }.withTopMarginRes(R.dimen.space_20)
      }
    } else {
      Timber.d("Purchased with Stripe")
      if (bundle.isSubscription) {
        addSection(R.string.billing)
        addButton(
            name = MNString.fromStringRes(R.string.billing_history),
            // SettingsClickHandler kind 10 keeps the button busy while billing info is launched.
            click = SettingsClickHandler(10)
        )
      }
    }
  }

  internal fun addPlanActionButton() {
    // Only bundles with a gatesStatus get this button, which opens SettingsPlanToggleFragment for
    // this bundle.
    if (bundle.gatesStatus != null) addSimpleButton(false, R.string.plan_action) {
      FragmentNavigator.showFragment(SettingsPlanToggleFragment.create(bundle))
    }.withTopMarginRes(R.dimen.space_16)
  }

  internal fun addInvoices() {
    Timber.d("Adding Invoices...")
    // With no invoices, the section header is skipped as well as the rows.
    if (!bundle.hasInvoices()) {
      Timber.d("No Invoices Found. Skipping")
      return
    }
    addSection(R.string.invoices)
    // Adds one button per invoice, in the list's order. Each is labeled with its invoicedAt date
    // in month-day-year form, opens that invoice and carries the invoice-item click analytics.
    bundle.invoices.items.forEach { invoice ->
      addButton(
          name = MNString.fromString(TimeKeeper.formatMonthDayYear(invoice.invoicedAt)),
          click = { FragmentNavigator.showInvoice(invoice) }
      ).also { button -> button.model.clickAnalyticsEventModel =
          ClickAnalyticsEventModel(
              clickEvent = ClickEvent.INVOICES_ITEM_VIEW_INVOICE,
              objectType = ObjectType.INVOICE_LINK
          )
      }
    }
  }

  internal fun addContactSupportSection() {
    // When gatesStatus is set, support is a grey text button that opens the help center. Otherwise
    // it is the button from createContactSupportButton, which opens support directly and gets a
    // top margin of space_16. Both record the same contact-support click event.
    if (bundle.gatesStatus != null) addSimpleGrey3TextButton(
        text = IntercomUtil.getSupportActionAndTitle(this).title.get(this),
        onClick = { IntercomUtil.showHelpCenter() }
    ).also {
      it.model.clickAnalyticsEventModel = ClickAnalyticsEventModel(
          clickEvent = ClickEvent.CONTACT_SUPPORT_BUTTON,
          objectType = ObjectType.BUTTON
      )
    }
    else createContactSupportButton().withTopMarginRes(R.dimen.space_16)
  }

  internal fun createContactSupportButton(): LegacyButtonComponent {
    // Takes its label from the title of IntercomUtil's support action. The component is returned
    // so the caller can set its margins.
    val button = addSimpleButton(
        false,
        IntercomUtil.getSupportActionAndTitle(this).title.get(this)
    ) { IntercomUtil.openSupport(this) }
    button.model.clickAnalyticsEventModel =
        ClickAnalyticsEventModel(
            clickEvent = ClickEvent.CONTACT_SUPPORT_BUTTON,
            objectType = ObjectType.BUTTON
        )
    return button
  }

  // endregion

  companion object {
    fun create(bundle: PurchasedBundleData): SettingsPlanFragment = SettingsPlanFragment().apply {
      // Keeps any arguments already set and stores the bundle as a Serializable under "bundle",
      // the key onCreate reads.
      val args = arguments ?: Bundle()
      args.putSerializable("bundle", bundle)
      arguments = args
    }

  }
}
