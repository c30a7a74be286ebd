/*
 * Builds the screen for cancelling a subscription bundle. create stores the bundle in the fragment
 * arguments, and onSetupComponents reads it back under the same "bundle" key, falling back to an
 * empty PurchasedBundleData. External bundles get a warning, bullet points, agreement checkboxes
 * and a cancel button that starts disabled, handled by BundleCancelHandler variant 1. Other
 * bundles get a message, a list of their products and a cancel button handled by variant 0. Both
 * paths end with a "keep your subscription" button.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import app.callbacks2.BundleCancelHandler
import app.callbacks2.CancelSubscriptionToggle
import app.callbacks2.DispatchingConsumer
import app.callbacks2.SettingsClickHandler
import app.callbacks2.SpaceAboutHandler
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnLightOutlineButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable
import timber.log.Timber

class SettingsCancelFragment : BaseSettingsFragment<SettingsCancelFragment>() {
  companion object {
    /**
     * Returns null, and logs the id, when the bundle is not a subscription, so callers must handle
     * a missing fragment.
     */
    fun create(bundle: PurchasedBundleData): SettingsCancelFragment? {
      if (!bundle.isSubscription) {
        Timber.d("Supplied bundle was not a subscription: %s", bundle.id)
        return null
      }

      val fragment = SettingsCancelFragment()
      val arguments = fragment.arguments ?: Bundle()
      // The single entry is cast to Serializable before it is stored, so a bundle that is not
      // Serializable would throw here.
      for ((key, value) in linkedMapOf<String, Any>("bundle" to bundle)) {
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      return fragment
    }
  }

  /**
   * Its click handler is attached in onSetupComponents, unlike the confirm checkbox, whose handler
   * is set at construction.
   */
  internal val infoCheckBoxModel = CheckBoxModel().apply {
    setTextAsHtml(MNString.fromStringRes(R.string.cancel_subscription_info_agreement), true)
  }

  internal val confirmCheckBoxModel = CheckBoxModel().apply {
    setTextAsHtml(MNString.fromStringRes(R.string.cancel_subscription_confirm_agreement), true)
    setOnClickHandler(CancelSubscriptionToggle(this@SettingsCancelFragment, 1))
  }

  /**
   * Assigned only on the external-bundle path of onSetupComponents. Reading it after setup for any
   * other bundle throws UninitializedPropertyAccessException.
   */
  internal lateinit var cancelButtonModel: ButtonModel

  /**
   * Runs once the cancel request has gone through for a bundle that ends at once (trialing or past
   * due, see BundleCancelAction): the screen is left, as after any other cancel.
   */
  internal suspend fun handleSuccess() {
    FragmentNavigator.handleBackPressed()
  }

  /**
   * Adds a spacer above and below the button. The button is enabled from the start and handled by
   * SettingsClickHandler variant 0.
   */
  private fun addSecondaryButton() {
    addSpacer()
    val keepBundleButtonModel = ButtonModel().apply {
      buttonText = MNString.fromStringRes(R.string.keep_your_subscription)
      componentStyle = OnLightOutlineButtonStyle()
      setThemeContext(Network.current().theme)
      markEnabled(true)
      setOnClickHandler(SettingsClickHandler(0))
    }
    addBodyComponent(ButtonComponent(keepBundleButtonModel).apply { withDefaultHorizontalMargins() })
    addSpacer()
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    val bundle = getArgumentSafe("bundle", PurchasedBundleData())

    val subscription = bundle.subscription
    infoCheckBoxModel.setOnClickHandler(CancelSubscriptionToggle(this, 0))

    setTitle(R.string.cancel_subscription)

    addSpacer()

    if (bundle.isExternalBundle) {
      // Trialing and past-due bundles get a general title. Any other bundle gets a warning filled
      // with the days left until currentPeriodEnd and that date formatted as month, day and year.
      if (bundle.isTrialingSubscription || subscription.isPastDue) {
        addText(resolveString(R.string.cancel_bundle_warning_universal_title))
          .withBottomMarginRes(R.dimen.margin_top_large)
          .model
          .setStyle(
            TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
            semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
            semanticColor = MNColor.textPrimaryColor
          )
      } else {
        addText(
          resolveString(R.string.cancel_bundle_warning,
            TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
            TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd))
        )
          .withBottomMarginRes(R.dimen.margin_top_large)
          .model
          .setStyle(
            TextStyle.TEXT_STYLE_3_GREY_1_REGULAR,
            semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
            semanticColor = MNColor.textPrimaryColor
          )
      }

      // The first bullet reads the bundle again from the arguments, which gives the same value as
      // bundle. A trialing bundle's bullet also shows the days left in the period.
      val bullets = arrayOf(
        if (getArgumentSafe("bundle", PurchasedBundleData()).isTrialingSubscription) {
          resolveString(R.string.cancel_external_bundle_warning_bullet_one_trialing, TimeKeeper.getDaysFromNow(getArgumentSafe("bundle", PurchasedBundleData()).subscription.currentPeriodEnd))
        } else {
          resolveString(R.string.cancel_external_bundle_warning_bullet_one)
        },
        resolveString(R.string.cancel_external_bundle_warning_bullet_two),
        resolveString(R.string.cancel_external_bundle_warning_bullet_three)
      )
      addWarningBullets(*bullets)

      // Users with an active Apple subscription see this warning box. They also see the info
      // checkbox below, which no one else sees.
      if (User.current().hasActiveAppleSubscription) {
        addSpacer()
        val iosSubscriptionMessage = intArrayOf(R.string.cancel_ios_subscription_description)
        addWarningBox(true, *iosSubscriptionMessage)
      }

      addSpacer()

      if (User.current().hasActiveAppleSubscription) {
        infoCheckBoxModel.apply {
          setStyle(0)
          setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
          setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
        }
        addBodyComponent(CheckBoxComponent(infoCheckBoxModel).apply { withDefaultHorizontalMargins() })
      }

      // The confirm checkbox is shown on every external-bundle path, whatever the Apple
      // subscription state.
      confirmCheckBoxModel.apply {
        setStyle(0)
        setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
        setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
      }
      addBodyComponent(CheckBoxComponent(confirmCheckBoxModel).apply { withDefaultHorizontalMargins() })
      // Starts disabled, and clicks go to BundleCancelHandler variant 1 with this fragment and the
      // bundle.
      cancelButtonModel = ButtonModel().apply {
        buttonText = MNString.fromStringRes(R.string.cancel_subscription)
        componentStyle = FillButtonStyle()
        setThemeContext(Network.current().theme)
        markEnabled(false)
        setOnClickHandler(BundleCancelHandler(this@SettingsCancelFragment, bundle, 1))
      }

      addBodyComponent(ButtonComponent(cancelButtonModel).apply { withDefaultHorizontalMargins() })
      addSecondaryButton()
    } else {
      // Imported subscriptions get an extra header above the message.
      if (subscription.isImported) {
        addHeaderText(R.string.cancel_official_header_imported)
          .withBottomMarginRes(R.dimen.margin_side_screen)
      }

      // The first matching case wins. A trialing or past-due subscription gets the free-cancel
      // text even when it is imported. Only the other imported subscriptions get the imported
      // message.
      addText(
        resolveString(
          when {
            bundle.isTrialingSubscription || subscription.isPastDue -> R.string.cancel_free_text
            subscription.isImported -> R.string.cancel_official_message_imported
            else -> R.string.cancel_official_message
          },
          TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
          TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
        )
      )
      addDivider().withTopMarginRes(R.dimen.margin_top_large)
      // Adds one button per product. Each shows the product's light avatar, and a tap goes to that
      // product's about handler.
      for (product in bundle.products) {
        addButton(MNString.fromString(product.name),
          arrayListOf(product.lightAvatarUrl),
          click = SpaceAboutHandler(0, product))
      }

      // Adds a "see all" entry when only part of the products came with the bundle. For example, 3
      // of 8 adds it, while 8 of 8 does not.
      if (bundle.productCount < bundle.totalProductCount) {
        addButton(
          MNString.fromStringRes(R.string.see_all_products),
          click = DispatchingConsumer(bundle, 1)
        )
      }

      // Clicks go to BundleCancelHandler variant 0 with this fragment and the bundle.
      addSimpleButton(true, R.string.cancel_subscription, BundleCancelHandler(this, bundle, 0))
        .withTopMarginRes(R.dimen.margin_top_large)

      addSecondaryButton()
    }
  }
}
