/*
 * Shows a popup that asks the user to confirm a migration before continuing. The components are
 * built as fields when the fragment is constructed, and they are placed on screen in
 * onSetupComponents. migrationFlag picks which strings the header text and the button show, so
 * both read the same flag. The checkbox and the button hand their events to handlers that receive
 * this fragment. The button starts disabled.
 */
package com.syrino.android.features.settings.fragments

import actions.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.FillThemeBoldButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import links.LinkClickHandler
import listeners.CheckChangedHandler
import providers.MigrationFlagProvider

class MigrationAuthorizationPopup : FullComponentFragment(), DisableSpaceContext {
  /**
   * Lazy, so the value is computed once, on first read. That first read happens while actionButton
   * is being initialized during construction. Property delegates are set up in declaration order,
   * so this line must stay above actionButton or the read would hit an uninitialized delegate.
   */
  internal val migrationFlag: Boolean by lazy(MigrationFlagProvider(21))

  /**
   * Built during construction with this fragment as its context. It is only placed on screen by
   * attachToFragment in onSetupComponents, not through addBodyComponent.
   */
  private val title: TitleComponent = TitleComponent(
    TitleModel.createFor(this).apply {
      colorStyle = TitleColorStyle.DEFAULT_LIGHT
      toggleBottomDivider(false)
    }
  )

  /**
   * The change listener gets this fragment and code 13. A checkbox change is therefore routed back
   * to this popup.
   */
  private val checkBox: CheckBoxComponent = CheckBoxComponent(
    CheckBoxModel().apply {
      setText(R.string.payment_convergence_check_box)
      setStyle(0).setColorStyle(CheckBoxModel.ColorStyle.INTERMEDIATE)
      setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
      setOnCheckChangedListener(CheckChangedHandler(this@MigrationAuthorizationPopup, 13))
    }
  )

  /**
   * The label is "try again" when migrationFlag is set and "continue" otherwise. The button starts
   * disabled, and a click is dispatched with this fragment and code 27.
   */
  internal val actionButton: ButtonComponent = ButtonComponent(
    ButtonModel().apply {
      buttonText = (
        if (migrationFlag) MNString.fromStringRes(R.string.payment_convergence_try_again)
        else MNString.fromStringRes(R.string.confirm_migration_continue_button)
      )
      componentStyle = FillThemeBoldButtonStyle()
      setThemeContext(Network.current().theme)
      markEnabled(false)
      setOnClickHandler(CallbackDispatcher(this@MigrationAuthorizationPopup, 27))
    }
  )

  /**
   * Makes the navigator treat this screen as a popup rather than a regular screen.
   */
  override fun isPopupNavigation() = true

  /**
   * The order of addBodyComponent calls sets the vertical order on screen: header text,
   * description, checkbox, then button. The title is attached separately, before all of them.
   */
  override fun onSetupComponents() {
    val screenMargin = R.dimen.margin_side_screen
    // Uses the side screen margin for left and right and the card top margin for top and bottom.
    withBodyMarginsRes(screenMargin, screenMargin, R.dimen.margin_top_card, R.dimen.margin_top_card)
    title.attachToFragment(this)

    addBodyComponent(
      TextComponent.create(
        R.string.confirm_migration_title,
        TextStyle.TEXT_STYLE_HEADER_3,
        MNColor.grey_1,
        TextStyle.TEXT_STYLE_HEADER_3,
        MNColor.textPrimaryColor
      ).withTopMargin(resolveDimen(R.dimen.margin_top_view))
    )

    // Uses the same flag as the button text, so the payment-convergence description always appears
    // with the "try again" label.
    val migrationText = if (migrationFlag) R.string.confirm_payment_convergence_migration_description else R.string.confirm_migration_description
    addBodyComponent(
      TextComponent.create(
        migrationText,
        TextStyle.TEXT_STYLE_BODY_REGULAR,
        MNColor.grey_3,
        TextStyle.TEXT_STYLE_BODY_REGULAR,
        MNColor.textSecondaryColor
      ).apply {
        withTopMargin(resolveDimen(R.dimen.margin_top_view))
        // The description can contain links, and clicks on them go to LinkClickHandler.
        setOnLinkClickedListener(LinkClickHandler(1))
      }
    )

    checkBox.withTopMargin(resolveDimen(R.dimen.margin_top_view))
    addBodyComponent(checkBox)

    // A large top margin sets the button apart from the checkbox, and the bottom screen margin
    // ends the body.
    actionButton.withTopMargin(resolveDimen(R.dimen.margin_top_large))
    actionButton.withBottomMargin(resolveDimen(R.dimen.margin_bottom_screen))
    addBodyComponent(actionButton)
  }

  companion object {

    @JvmStatic
    fun create(): MigrationAuthorizationPopup = MigrationAuthorizationPopup()
  }
}
