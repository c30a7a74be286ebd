/*
 * Routes taps and request results from the about screen to one action, picked by the caseIndex
 * given at construction. The actions are starting sign-in, fetching and sharing a referral link,
 * sending an invite, navigating to the space, playing the header video, opening the company link,
 * or joining. Button actions use the LegacyButtonModel busy flag so that repeat taps are ignored
 * while a request is running. The referral and join cases pass that button on to follow-up
 * consumers. The join case also builds a second instance with index 3 as its success callback, and
 * that instance then navigates to the space.
 */
package com.syrino.android.ui.fragments

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.callbacks2.MarkIdleOnErrorConsumer
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * caseIndex never changes, so each instance always runs the same branch, and every index other
 * than 0 to 5 reaches the join branch.
 */
class AboutActionConsumer(val fragment: BaseAboutFragment<*>, val caseIndex: Int) : MNConsumer<Any>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(model: Any) {
        when (caseIndex) {
            0 -> (model as LegacyButtonModel).let {
                // Guards against repeat taps: once markBusy runs, later taps do nothing until
                // something marks the button idle, which this branch never does itself.
                if (!it.isBusy()) {
                    it.markBusy()
                    Timber.d("Clicked Already a Member")

                    // The return intent is set before the dialog is dismissed and sign-in begins.
                    FragmentNavigator.setReturnIntent(Intent().putExtra("Key::popup_cancelled", false))

                    FullScreenContainerDialog.dismissIfShowing()

                    // Start Login
                    ExternalOnboarding.navigator.beginNetworkSignIn()
                }
            }
            1 -> (model as LegacyButtonModel).let {
                if (!it.isBusy()) {
                    it.markBusy()
                    // The success consumer is built with index 1, so it takes
                    // ReferralLinkConsumer's share branch, which marks the button idle and shares
                    // the link.
                    NetworkPresenter.getReferralLink(fragment, fragment.space.id,
                            ReferralLinkConsumer(it, fragment, 1) as MNConsumer<ReferralLinkData>, MarkIdleOnErrorConsumer(it, 5))
                }
            }
            2 -> (model as LegacyButtonModel).run {
                // This branch has no busy check, so every tap sends an analytics event and starts
                // an invite.
                LegacyAnalytics.sendEvent("clicked invite button on settings flyout bar", "click", "space",
                        fragment.space.id.toString(), Network.current().id)

                val owner = fragment.space as? OwnableSpace
                // Uses the looked-up OwnableSpace when the space is ownable and the lookup returns
                // one; otherwise it falls back to the current Network.
                val invitingSpace = owner?.let { OwnableSpace.get(it.id) } ?: Network.current()
                ExternalServiceHelper.invite(invitingSpace, RxUtil.getEmptyAction())
            }
            3 -> {
                val userData = model as UserData
                val memberCount = (fragment.space as? OwnableSpace)?.memberCount
                // The model must be UserData or the cast throws; navigation runs in the fragment's
                // lifecycle scope because navigateToSpace suspends.
                fragment.lifecycleScope.launch {
                    fragment.navigateToSpace()
                }
            }
            4 -> {
                val component = model as DynamicTitleHeaderComponent
                Timber.d("Video Link Clicked: %s", fragment.space.headerVideo.url)
                VideoManager.launch(fragment, VideoSource.createFromHeader(fragment.space.headerVideo))
            }
            5 -> {
                val link = model as LinkModel
                Timber.d("Opening Link: %s", fragment.space.companyUrl)
                AppUtil.launchBrowser(fragment.space.companyUrl)
            }
            else -> (model as LegacyButtonModel).let {
                if (!it.isBusy()) {
                    it.markBusy()
                    // Joining applies only to SolmeBex. For any other space the button is marked
                    // busy and never marked idle here.
                    if (fragment.space is SolmeBex) {
                        NetworkPresenter.joinSolmeBex(fragment, fragment.space.id,
                                AboutActionConsumer(fragment, 3) as MNConsumer<UserData?>,
                                MarkIdleOnErrorConsumer(it, 4) as MNConsumer<CommandError?>)
                    }
                }
            }
        }
    }
}
