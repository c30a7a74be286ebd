/*
 * Hosts a user's profile as a Compose fragment that always reports itself as popup navigation. A
 * factory packs the user id and scroll target into serializable arguments. The view model is built
 * with a members service, and the screen is drawn through a slot inside the app theme. Host scroll
 * queries are answered from the view model's scroll and collapsing-toolbar states. Private-chat
 * toggle events and results from the profile editor feed back into the screen. Pause and resume
 * switch whether the full-screen dialog's top bar overlays its container.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.compose.delegates.ComposeSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Screen that shows other user's profile, logged user's profile or an edit option
 */
class ProfileFragment : BaseComposeFragment<ProfileFragmentModel>(), CurrentNetworkContext {

    companion object {
        /**
         * Send this as part of arguments to the profile fragment to make it scroll to the target view.
         * Value should be [ProfileScrollTarget].
         */
        const val ARGUMENT_SCROLL_TARGET = "scroll_target"

        /**
         * Create a new Profile Fragment for a given user ID
         * @param userId the user ID
         */
        @JvmStatic
        @JvmOverloads
        fun createForUser(userId: Long,
                          scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT): ProfileFragment {
            val fragment = ProfileFragment()
            // A freshly built fragment normally has no arguments yet, so a new Bundle is used in
            // that case.
            val arguments = fragment.arguments ?: Bundle()
            // LinkedHashMap keeps insertion order. Each value is written with putSerializable, so
            // the user id is stored as a boxed Long under "user_id".
            val args = LinkedHashMap<String, Serializable>()
            args["user_id"] = userId
            args[ARGUMENT_SCROLL_TARGET] = scrollTarget
            for ((key, value) in args) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Created lazily by viewModels and scoped to this fragment, using a factory that receives a
     * new MembersServiceImpl.
     */
    override val viewModel: ProfileFragmentModel by viewModels { ProfileFragmentModel.Factory(MembersServiceImpl()) }

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            // The content parameter is ignored; this slot draws the screen instead.
            ComposeSlot(this@ProfileFragment, 13).invoke(currentComposer, 0)
        }
    }

    override fun canScrollDown(): Boolean {
        return viewModel.scrollState.canScrollForward
    }

    override fun canScrollUp(): Boolean {
        // Reports upward scroll even at the top of the list while the toolbar is not expanded, so
        // expanding it counts as scrolling up.
        return viewModel.scrollState.canScrollBackward || !viewModel.collapsingToolbarState.toolbarState.isExpanded
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Subscribed after super has built the view. Each event is passed to a newly created
        // ProfileEventHandler.
        TogglePrivateChatHandler().subscribeToEvent(this) {
            ProfileEventHandler(this, 5).invoke(it)
        }
        return view
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)

        val userProfileRequestId = viewModel.profileEditRequestId
        // A null request id means no edit was started, so every result is ignored. Otherwise only
        // the matching request with a result of true triggers a sync.
        if (userProfileRequestId != null && requestId == userProfileRequestId && result == true) {
            Timber.d("User was updated, synchronizing changes")
            viewModel.onUserUpdated()
        }
    }

    override fun onPause() {
        // isPopupNavigation always returns true, so this only depends on whether the dialog is
        // showing. The overlay is turned off before super.onPause and turned back on after
        // super.onResume.
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing()) {
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing()) {
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(true)
        }
    }

    /**
     * Returns true for every instance of this screen.
     */
    override fun isPopupNavigation() = true

}
