/*
 * Shows a consent popup that must be passed before continuing. It has one required terms checkbox
 * and two optional email consent checkboxes, and it runs in ONBOARDING or SESSION mode depending
 * on the "type" argument set by create. The Finish button stays disabled until the terms box is
 * checked. In onboarding, the choices are written to ExternalOnboarding.userCredentials and the
 * onboarding callback runs. In session, they are saved on User.current() through commitChanges,
 * and the popup also offers a sign-out link. isHostOrCreator picks host or member wording and host
 * or member policy acceptance in both modes.
 */
package com.syrino.android.features.settings.fragments

import android.annotation.SuppressLint
import app.actions.ContextualAction
import app.callbacks2.DispatchingConsumer
import callbacks.DispatchConsumer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildActivityEmailConsentText
import com.syrino.android.extensions.buildCommercialEmailConsentText
import com.syrino.android.extensions.buildStrictTermsText
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import timber.log.Timber

@SuppressLint("WrongConstant")
class StrictPrivacyPopup : FullComponentFragment(), DisableSpaceContext
{
    // True while a session-mode save or sign-out started here is running.
    var enabled = false
    // The value is stored with putSerializable and read back with getInt; a missing argument gives
    // 0, which toDebugString reports as "Invalid".
    val type: Int by lazy { requireArguments().getInt("type") }
    // Created with the fragment but configured and attached only in onSetupComponents.
    val titleComponent = TitleComponent(TitleModel.createFor(this))

    companion object {
        @JvmStatic
        fun create(type: Int): StrictPrivacyPopup
        {
            // The keyboard is hidden as soon as the popup is created, before it is shown.
            AppUtil.hideKeyboard()

            val fragment = StrictPrivacyPopup()
            val args: Bundle = fragment.arguments ?: Bundle()

            args.putSerializable("type", type)

            fragment.arguments = args
            return fragment
        }
    }

    // Source-retained and used only as a namespace for the two int mode constants.
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val ONBOARDING = 1
            const val SESSION = 2

            fun toDebugString(type: Int) : String {
                return when(type) {
                    ONBOARDING -> "Onboarding"
                    SESSION -> "Session"
                    else -> "Invalid"
                }
            }
        }
    }

    // Creating a network counts as host in either mode and is checked first. Otherwise session
    // mode asks the signed-in user and onboarding asks the invited-user credentials. For example,
    // a SESSION popup for a plain member outside network creation returns false.
    fun isHostOrCreator() : Boolean {
        return when {
            ExternalOnboarding.navigator.currentPrimeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK -> true
            type == Type.SESSION && User.current().isHostOrModerator() -> true
            type == Type.ONBOARDING && ExternalOnboarding.userCredentials.isInvitedUserHostOrModerator() -> true
            else -> false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("Popup Launched As Type: ${Type.toDebugString(type)}")
        // Only onboarding allows navigation from this popup; session mode keeps it set to false.
        canNavigate = (type == Type.ONBOARDING)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents()
    {
        // True only in session mode; it also picks the button theme and whether the sign-out link
        // is added.
        val includeUserIdText = (type == Type.SESSION)
        val textContext = Network.intermediate(includeUserIdText)

        // An intermediate network's colours win; the current network's colours are used only in
        // session mode; otherwise the primary brand colour applies.
        val textContextCheckStyle = when {
            Network.hasIntermediate() -> CheckBoxModel.ColorStyle.INTERMEDIATE
            Network.hasCurrent() && type == Type.SESSION -> CheckBoxModel.ColorStyle.NETWORK
            else -> CheckBoxModel.ColorStyle.PRIMARY_BRAND_COLOR
        }


        titleComponent.apply {
            model.apply {
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                toggleBottomDivider(false)

                // Outside onboarding, the title's primary left item is removed.
                if (type != Type.ONBOARDING) {
                    removePrimaryLeftItem()
                }
            }
            attachToFragment(this@StrictPrivacyPopup)
        }

        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(
            TextComponent.create(
                R.string.popup_strict_privacy_body,
                TextStyle.TEXT_STYLE_HEADER_3,
                MNColor.grey_1,
                TextStyle.TEXT_STYLE_HEADER_3,
                MNColor.textPrimaryColor
            )
        )
        addBodyComponent(DividerComponent.spaceDivider20dp())

        val checkBoxTextStyle = CheckBoxModel.TextColorStyle.GREY_1

        // TOC Checkbox
        val toc = CheckBoxComponent(CheckBoxModel()
            .setSupportHyperlinks(true)
            .setTextAsHtml(textContext.buildStrictTermsText(), textContext.isValid)
            .setStyle(0)
            .setColorStyle(textContextCheckStyle)
            .setTextColorStyle(checkBoxTextStyle)
        )
        addBodyComponent(toc)

        addBodyComponent(DividerComponent.spaceDivider10dp())

        // Policy Checkbox
        val policy = CheckBoxComponent(CheckBoxModel()
            .setSupportHyperlinks(true)
            .setText(textContext.buildActivityEmailConsentText(isHostOrCreator()))
            .setStyle(0)
            .setColorStyle(textContextCheckStyle)
            .setTextColorStyle(checkBoxTextStyle)
        )
        addBodyComponent(policy)

        addBodyComponent(DividerComponent.spaceDivider10dp())

        // Commercial Checkbox
        val commercial = CheckBoxComponent(CheckBoxModel()
            .setSupportHyperlinks(true)
            .setText(textContext.buildCommercialEmailConsentText(isHostOrCreator()))
            .setStyle(0)
            .setColorStyle(textContextCheckStyle)
            .setTextColorStyle(checkBoxTextStyle)
        )
        addBodyComponent(commercial)

        addBodyComponent(DividerComponent.spaceDivider40dp())

        // Finish Button
        val enableComponent = ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.finish)
            componentStyle = FillButtonStyle()
            setThemeContext(
                if (includeUserIdText) Network.current().theme else Network.intermediate().theme,
                includeUserIdText
            )
            // Finish starts disabled and is enabled only by the terms checkbox handler below.
            markEnabled(false)
            setOnClickHandler {
                // The two email consent boxes are optional; they are passed on during onboarding.
                // Session mode saves the acceptance and both consents on the user: ContextualAction
                // kind 13 closes the popup on success, DispatchConsumer kind 14 re-enables Finish
                // and shows the error on failure.
                if (toc.model.isChecked) {
                    // Any type other than ONBOARDING takes the session path here, including an
                    // unset type of 0.
                    if (type == Type.ONBOARDING) {
                        navigateAfterStrictPrivacy(policy.model.isChecked, commercial.model.isChecked)
                    } else {
                        this@StrictPrivacyPopup.enabled = true
                        markBusy()
                        // The error consumer is built before the save starts so the failure path
                        // below can pass its argument straight to it.
                        val onError = DispatchConsumer(this, toc, 14, this@StrictPrivacyPopup)
                        User.current().apply {
                            // Exactly one policy acceptance is set, chosen by role; both email
                            // consents are always written, checked or not.
                            if (isHostOrCreator()) acceptHostPrivacyPolicy(true) else acceptMemberPrivacyPolicy(true)
                            setActivityEmailConsent(policy.model.isChecked)
                            setCommercialEmailConsent(commercial.model.isChecked)
                        }.commitChanges(
                            this@StrictPrivacyPopup,
                            ContextualAction(this, this@StrictPrivacyPopup, 13),
                            { onError.accept(it) }
                        )
                    }
                }
            }
        })
        addBodyComponent(enableComponent)

        // This keeps Finish in step with the terms box both ways, so unchecking it disables Finish
        // again.
        toc.model.setOnClickHandler {
            enableComponent.model.markEnabled(toc.model.isChecked)
        }

        // The back-to link appears only in session mode; it signs out (DispatchingConsumer kind
        // 10), and the popup closes once the sign-out is done.
        if (includeUserIdText) {
            // The link's model is cast to LegacyButtonModel to attach the dispatching click
            // consumer.
            val item = LegacyButtonComponent.create(R.string.popup_strict_privacy_back_to, ButtonStyle.TEXT_GREY_4)
            (item.model as LegacyButtonModel).setOnClickHandler(DispatchingConsumer(this, 10))
            addBodyComponent(item)
        }


        // Only the first two body margins are set to spacing_xlarge; the other two are left null.
        withBodyMarginsRes(R.dimen.spacing_xlarge, R.dimen.spacing_xlarge, null, null)
    }

    // Onboarding only: the terms were accepted, so the consents go on the sign-up credentials, the
    // popup closes and the flow that asked for the check carries on.
    private fun navigateAfterStrictPrivacy(activityEmailsAccepted: Boolean, commercialEmailsAccepted: Boolean)
    {
        ExternalOnboarding.userCredentials.apply {
            // As in session mode, exactly one of the host or member terms flags is set, chosen by
            // isHostOrCreator.
            if (isHostOrCreator()) privacyHostTermsAccepted = true else privacyMemberTermsAccepted = true
            privacyActivityEmailsAccepted = activityEmailsAccepted
            privacyCommercialEmailsAccepted = commercialEmailsAccepted
        }
        // The popup is closed before the onboarding callback runs; if no callback is set, nothing
        // further happens.
        closePopup()
        ExternalOnboarding.onStrictPrivacyAccepted?.run()
    }

    // Marks this fragment as popup navigation, the same as the space management page.
    override fun isPopupNavigation() = true
}
