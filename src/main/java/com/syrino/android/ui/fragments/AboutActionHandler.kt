/*
 * Routes a click from an about screen to one of three actions, chosen by the `mode` fixed at
 * construction. In mode 0, a join button either scrolls the fragment to its bottom or starts the
 * plan flow for the space's suggested bundle. In mode 1, a button runs a `DeferredAction` unless
 * it is already busy. Any other mode opens a settings screen that depends on the type of the
 * fragment's space.
 */
package com.syrino.android.ui.fragments

import app.callbacks2.MarkIdleOnErrorConsumer
import app.delay.DeferredAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import timber.log.Timber
import java.io.Serializable

internal class AboutActionHandler(
    val fragment: BaseAboutFragment<*>,
    val space: OwnableSpace,
    val mode: Int,
) : MNConsumer<Any>, Serializable {
    /**
     * Convenience constructor that takes its arguments in the opposite order and always uses mode
     * 0.
     */
    constructor(
        space: OwnableSpace,
        fragment: BaseAboutFragment<*>
    ) : this(fragment, space, 0)

    override fun acceptThrows(model: Any) {
        when (mode) {
            0 -> {
                // In modes 0 and 1 the clicked model must be a `LegacyButtonModel`; any other type
                // makes the `as` cast throw `ClassCastException`.
                val buttonModel = model as LegacyButtonModel
                when {
                    // When the suggested plan's bundle type is multiple, no purchase starts here
                    // and the button is never marked busy; the fragment only scrolls to its
                    // bottom.
                    space.isSuggestedPlanBundleTypeMultiple -> {
                        fragment.scrollToBottom()
                    }
                    else -> {
                        buttonModel.markBusy()
                        if (space.suggestedPlan.isTokenGated()) {
                            ToastUtil.showWarning(MNString.fromStringRes(R.string.benefit_nft_only_join_title))
                        } else {
                            // On success the button returns to idle; on error
                            // `MarkIdleOnErrorConsumer` receives the button.
                            PlanAboutLauncher.forBundle(space.suggestedPlan.bundleId)
                                .withSpinner(true)
                                .withSuccessHandler { buttonModel.markIdle() }
                                .withErrorHandler(MarkIdleOnErrorConsumer(buttonModel, 3))
                                .go()
                        }
                    }
                }
            }
            1 -> {
                val buttonModel = model as LegacyButtonModel
                val action = DeferredAction(fragment, buttonModel, 7, space)
                // The busy check makes repeated taps while an action is running do nothing; the
                // `DeferredAction` is still built on every tap.
                if (!buttonModel.isBusy()) {
                    buttonModel.markBusy()
                    action.invoke()
                }
            }
            else -> {
                // The branch tests the fragment's space, not this handler's `space`; a space that
                // is neither `Network` nor `SolmeBex` opens nothing.
                when (fragment.space) {
                    is Network -> {
                        Timber.v("Launching General Settings")
                        FragmentNavigator.showFragment(SettingsRootFragment())
                    }
                    is SolmeBex -> {
                        Timber.v(
                                "Launching Space Settings for: %s",
                                space.name
                        )
                        SpaceManagementFragment.create(space as SolmeBex).show()
                    }
                }
            }
        }
    }
}
