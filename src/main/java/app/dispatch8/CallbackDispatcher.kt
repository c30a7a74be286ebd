/*
 * Routes one callback value to a handler picked by the integer kind fixed at construction. Each
 * call to acceptThrows casts its argument to the type the chosen branch expects. Some branches
 * then show an error dialog or toast, log, or open a configured link in the browser, while others
 * only cast. Only kind is held as state, so calls may arrive in any order and any number of times,
 * and the object can be passed around as a Serializable consumer.
 */
package app.dispatch8

import app.callbacks4.AppActionRunner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Serializable consumer that runs one of several small callbacks, selected by [kind].
 */
class CallbackDispatcher<T : Any>(val kind: Int) : MNConsumer<T>, Serializable {

    /**
     * A ClassCastException is thrown when o is not the type the current kind expects, so each kind
     * must be paired with the matching argument type.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> {
                val e = o as CommandError
                // The error goes to showBoostContextualError with the flag true, unlike kinds 14
                // and 16, which use plain showError.
                DialogUtil.showBoostContextualError(e, true)
            }
            1 -> {
                val success = o as Boolean?
                Timber.d("Handle URL Success: %s", success)
            }
            // Branches that only cast still fail fast on a wrong argument type and otherwise have
            // no effect.
            2 -> o as CommandError
            // Any value is accepted here and nothing happens.
            3 -> {
            }
            4 -> o as CommandError
            5 -> o as CommandError
            6 -> {
            }
            7 -> {
                val throwable = o as CommandError?
                Timber.d(throwable)
            }
            8 -> {
                val model = o as ExternalSignedInAsModel
                // The model is not read, so every ExternalSignedInAsModel starts the
                // ACCOUNT_MANAGEMENT strategy.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            9 -> {
                val model = o as TextModel
                // The TextModel cast must succeed before the privacy policy link from AppConfig is
                // opened.
                AppUtil.launchBrowser(AppConfig.privacyPolicyLink)
            }
            10 -> {
                val model = o as TextModel
                AppUtil.launchBrowser(AppConfig.termsOfUseLink)
            }
            11 -> {
                val model = o as PriceModel
            }
            12 -> {
                val model = o as PriceModel
            }
            13 -> {
                val model = o as PriceModel
            }
            14 -> {
                val e = o as CommandError
                DialogUtil.showError(e)
            }
            15 -> {
                val component = o as LegacyButtonComponent
                // The help page opens for any LegacyButtonComponent; kind 17 does the same for a
                // LegacyButtonModel.
                AppUtil.launchBrowser(AppConfig.helpPageLink)
            }
            16 -> {
                val e = o as CommandError
                DialogUtil.showError(e)
            }
            17 -> {
                val model = o as LegacyButtonModel
                AppUtil.launchBrowser(AppConfig.helpPageLink)
            }
            18 -> o as NavigationButtonModel
            19 -> o as NavigationButtonModel
            20 -> {
                val error = o as CommandError
                Timber.d("Default Error Handler Invoked. Error: %s", error.message)
            }
            21 -> {
                val result = o as DeepLinkResult
            }
            22 -> {
                val e = o as CommandError
                // The loading dialog is closed first, then the error is shown with an
                // AppActionRunner of kind 10 as the second argument.
                LoadingDialog.close()
                DialogUtil.showError(e, AppActionRunner(10))
            }
            23 -> {
                val isOn = o as Boolean
            }
            24 -> {
                val e = o as CommandError
                ToastUtil.showError(e)
            }
            25 -> {
                val model = o as IconGutterModel
            }
            26 -> {
                val model = o as TextGutterModel
            }
            27 -> {
                val model = o as AvatarGutterModel
            }
            28 -> {
                val model = o as TextGutterModel
            }
            else -> {
                // Any kind not listed, including negative values or values above 28, expects a
                // TextGutterModel.
                val model = o as TextGutterModel
            }
        }
    }
}
