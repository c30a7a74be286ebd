/*
 * Hosts the profile edit screen as a Compose fragment and connects it to the host's title bar,
 * scrolling, back handling and result callbacks. create packs a scroll target and a refresh flag
 * into the arguments, and onCreateView reads them and passes both to the view model's populateUser
 * before the base view is built. Screen and the scroll checks read the same view model state, so
 * the host sees the same scroll position the screen draws. onBack and onFragmentResult both work
 * on User.current(): the first checks it for unsaved changes, and the second passes results from
 * child screens on, matched by request id.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CustomFieldEditResult
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class ProfileEditFragment : BaseComposeFragment<ProfileEditFragmentModel>(), OnFragmentBackListener, CurrentNetworkContext {
    companion object {
        const val ARGUMENT_TARGET = "target"

        /**
         * JvmOverloads gives Java callers create() and create(target) as well; for example,
         * create() yields target None and refresh_user true.
         */
        @JvmStatic
        @JvmOverloads
        fun create(target: ProfileEditScrollTarget = ProfileEditScrollTarget.None,
                   refreshUser:Boolean = true): ProfileEditFragment = ProfileEditFragment().apply {
            // The "refresh_user" key is repeated as a literal in onCreateView, so both spellings
            // must stay the same.
            arguments = bundleOf(
                ARGUMENT_TARGET to target,
                "refresh_user" to refreshUser
            )
        }
    }

    /**
     * The factory always builds a fresh ProfileEditFragmentModel with the default about-me use case.
     */
    override val viewModel: ProfileEditFragmentModel by viewModels(
        factoryProducer = {
            viewModelFactory {
                initializer { ProfileEditFragmentModel(GetAboutMeQuestionsImpl(AboutMeServiceImpl())) }
            }
        }
    )

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            // The screen gets the view model's user and scroll state rather than its own copies,
            // which keeps canScrollUp and canScrollDown in step with what is drawn.
            ProfileEditScreen(viewModel.userState, viewModel.scrollState)
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            ProfileEditTitleComponent()
        }
    }

    // The title row: the screen's title with the save button at its end.
    @Composable
    private fun ProfileEditTitleComponent() {
        TitleComponent(
            model = TitleModel(hasDivider = true),
            titleContent = { Text(text = stringResource(R.string.profile_edit_title)) },
            trailingContent = { ProfileEditTitleSlot(this@ProfileEditFragment).invoke(this) },
        )
    }

    /**
     * The host's down and up map to the scroll state's forward and backward, so at the top
     * canScrollUp is false and canScrollDown depends on the remaining content.
     */
    override fun canScrollDown(): Boolean {
        return viewModel.scrollState.canScrollForward
    }

    override fun canScrollUp() = viewModel.scrollState.canScrollBackward

    override fun onBack(onContinueBack: MNAction?) {
        when {
            // Only a dirty current user brings up the confirmation dialog; otherwise the back
            // action goes through at once.
            User.current().isDirty() -> {
                SmallDialogBuilder().also {
                    it.withTitle(R.string.changes_will_be_lost)
                    it.withGutters(ActionWithTitle(R.string.cancel) {},
                        ActionWithTitle(R.string.continue_title) {
                            // Continue runs the pending back action; Cancel only closes the
                            // dialog.
                            MNCallback.safeInvoke(onContinueBack)
                        })
                }.show()
            }
            else -> MNCallback.safeInvoke(onContinueBack)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val target = getArgumentSafe(ARGUMENT_TARGET, ProfileEditScrollTarget.None)
        // Removing the target means a later onCreateView of this fragment no longer finds it in
        // the arguments.
        arguments?.remove(ARGUMENT_TARGET)
        val refreshUser = getArgumentSafe("refresh_user",true)
        // This runs before super.onCreateView, so the view model already has the user request and
        // scroll target when the screen is first composed.
        viewModel.populateUser(refreshUser, target)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // A blank id returns early, so it can never match a request id that is also blank.
        if (requestId.isBlank()) return
        // A branch runs only if both the id and the result type match, for example a Long under
        // aboutMeQuestionsRequestId. Any other pair is dropped without effect.
        when {
            requestId == viewModel.aboutMeQuestionsRequestId && result is Long -> {
                viewModel.onAboutMeSuggestionResult(result)
            }
            requestId == viewModel.customFieldRequestId && result is CustomFieldEditResult -> {
                val user = User.current()
                // Custom field selections are written to User.current() directly rather than
                // through the view model.
                user.setSelectedSegments(result.customFieldId, result.selectedItems)
            }
            requestId == viewModel.locationRequestId && result is LocationData -> {
                viewModel.onLocationResult(result)
            }
        }
    }

    override fun isPopupNavigation() = true
}
