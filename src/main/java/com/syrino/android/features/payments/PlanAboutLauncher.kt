/*
 * Launches the plan about screen for a bundle through a builder configured with either a bundle
 * object or just its id. Launching makes sure a full BundleData is at hand, loading it over the
 * network when only a thin bundle or an id was given, and refreshes the associated space first
 * when that space has a course. It then creates the external or internal about fragment and shows
 * it only if the current user already acquired the bundle or it can be bought; otherwise the
 * builder reports failure with an error naming the bundle.
 */
package com.syrino.android.features.payments

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.hasCourse
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import kotlin.jvm.JvmStatic

class PlanAboutLauncher {
    /**
     * Holds the launch settings set through the with methods; bundle is overwritten with the
     * loaded full bundle once the network call succeeds.
     */
    class BundleNavigationBuilder : NavigationBuilder<BundleNavigationBuilder>() {
        private var bundleId: Long? = null
        private var bundle: BundleThinData? = null
        private var scrolledToBottom = false
        var dismissHandler: MNConsumer<Intent>? = null
        private var bundleInviteToken: String? = null

        // Refreshes the bundle's space before running the given action
        private fun refreshSpaceAndThen(function: () -> Unit) {
            // bundle is non-null here because this runs only after bundle is a BundleData or has
            // just been assigned the loaded one; a failed refresh goes to onFailure.
            OwnableSpace.refresh(
                FragmentNavigator.currentFragment,
                bundle!!.associatedSpace.id,
                { function() },
                this::onFailure
            )
        }

        override fun loadDependenciesAndLaunch() {
            if (bundle is BundleData) {
                if (bundle!!.associatedSpace.hasCourse) refreshSpaceAndThen { showAboutFragment() }
                else showAboutFragment()
            } else {
                // Load the full bundle first, then continue the same way
                val showAfterLoad = { showAboutFragment() }
                // The given bundle's id wins over bundleId; if neither was set, bundleId!! throws.
                NetworkPresenter.getBundle(
                    MBApplication.getMainActivity(),
                    bundle?.id ?: bundleId!!,
                    bundleInviteToken,
                    { loadedBundle ->
                        bundle = loadedBundle
                        if (loadedBundle.associatedSpace.hasCourse) refreshSpaceAndThen(showAfterLoad)
                        else showAfterLoad()
                    },
                    { onFailure(it) }
                )
            }
        }

        private fun showAboutFragment() {
            // The cast holds because this runs only after bundle is known to be, or was set to, a
            // BundleData.
            val bundleData = bundle as BundleData
            val aboutFragment = if (bundleData.isExternalBundle) {
                ExternalPlanAboutFragment.create(bundleData, scrolledToBottom, bundleInviteToken)
            } else {
                InternalPlanAboutFragment.create(bundleData, scrolledToBottom, bundleInviteToken)
            }

            val bundleIsAcquired = User.current().hasAcquiredBundle(bundleData.id)
            val bundleIsBuyable = bundleData.canBuy

            // onSuccess is reported right after the fragment is requested; the dismiss handler
            // receives the Intent when the fragment is dismissed.
            if (bundleIsAcquired || bundleIsBuyable) {
                FragmentNavigator.showFragment(aboutFragment) { dismissHandler?.accept(it) }
                onSuccess()
            } else {
                onFailure(
                    CommandError.genericClientError(
                        TechDebt.resolveString(R.string.mb_course_not_buyable_error, bundleData.name)
                    )
                )
            }
        }

        fun withBundle(bundle: BundleThinData) = apply { this.bundle = bundle }

        fun withBundleId(bundleId: Long) = apply { this.bundleId = bundleId }

        fun withBundleInviteToken(bundleInviteToken: String?) =
            apply { this.bundleInviteToken = bundleInviteToken }

        fun withDismissHandler(dismissHandler: MNConsumer<Intent>) =
            apply { this.dismissHandler = dismissHandler }

        fun withScrolledToBottom(scrolledToBottom: Boolean) =
            apply { this.scrolledToBottom = scrolledToBottom }
    }

    companion object {
        /**
         * Each factory starts a new builder, so settings never carry over between launches.
         */
        @JvmStatic
        fun forBundle(bundle: BundleThinData) = BundleNavigationBuilder().withBundle(bundle)

        @JvmStatic
        fun forBundle(bundleId: Long) = BundleNavigationBuilder().withBundleId(bundleId)
    }
}
