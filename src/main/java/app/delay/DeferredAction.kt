/*
 * Runs one of ten actions when invoked, chosen by kind; each branch casts target, payload and
 * extra to the types it needs. Nothing is kept between calls, and branches share nothing. If a
 * kind is paired with the wrong argument types, a ClassCastException is thrown when the action
 * runs, not when it is built. The branches cover replacing a child, drawer navigation, gallery
 * adapter updates, the avatar button, access requests, drilldown selection and showing the
 * keyboard.
 */
package app.delay

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.screens.CommentActionConsumer
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.profile.screens.HideAfterDelayCoroutine
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.ReferralLinkConsumer
import app.callbacks2.ButtonIdleAction
import app.dispatch3.DismissHandler
import app.solmebex.ButtonStateConsumer
import app.search.ui.FocusEmitter
import drawer.coroutines.NavigationCallback
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements Function0, so it can be passed wherever a no-argument lambda is expected; what the
 * three fields mean depends on kind.
 */
class DeferredAction(
    private val target: Any?,
    private val payload: Any?,
    private val kind: Int,
    private val extra: Any?,
) : kotlin.Function0<Unit> {

    override fun invoke() {
        when (kind) {
            // Puts the recycler in the container in place of the placeholder child.
            0 -> {
                (target as ContainerComponent).replaceChild(payload as PlaceholderComponent, extra as RecyclerComponent)
            }
            // The flag is set before the item content runs with the given LazyItemScope, so it is
            // already true during that call.
            1 -> {
                (extra as MutableState<Boolean>).value = true
                (target as kotlin.jvm.functions.Function1<LazyItemScope, Unit>).invoke(payload as LazyItemScope)
            }
            2 -> {
                val model = target as NavigationDrawerViewModel
                val id = (payload as SolmeBex).id
                val st = extra as SolmeBexItemState
                // Kinds 2 and 3 differ only in the payload type (SolmeBex or SolmeBexTinyData) and
                // the NavigationCallback code (5 or 6).
                model.navigate(NavigateToSpace(id, null, null, null, null, null, false, NavigationCallback(model, 5)))
                if (st.activityIndicatorState != null) ObjectType.MEMBER_FUNNEL else ObjectType.MEMBER_FUNNEL
                st.id
            }
            3 -> {
                val model = target as NavigationDrawerViewModel
                val id = (payload as SolmeBexTinyData).id
                val st = extra as SolmeBexItemState
                model.navigate(NavigateToSpace(id, null, null, null, null, null, false, NavigationCallback(model, 6)))
                if (st.activityIndicatorState != null) ObjectType.MEMBER_FUNNEL else ObjectType.MEMBER_FUNNEL
                st.id
            }
            4 -> {
                // A position of -1 or lower skips the whole branch. For example, pos 0 notifies an
                // insert at 0 and marks the model dirty. Pos 1 notifies an insert at 1 and then a
                // change at 0. Pos 3 only notifies the insert.
                val pos = target as Int
                if (pos > -1) {
                    val g = payload as GlobalLiveGalleryComponent
                    g.componentAdapter.notifyItemInserted(pos)
                    if (pos == 0) {
                        (extra as GlobalLiveGalleryModel).markDirty()
                    }
                    if (pos == 1) {
                        g.componentAdapter.notifyItemChanged(0)
                    }
                }
            }
            5 -> {
                val model = target as ExternalAccountManagementFragmentModel
                val button = payload as ButtonModel
                // With a default avatar, this opens the profile photo camera. Otherwise it hides
                // the avatar, clears it and commits the change.
                if (User.current().isDefaultAvatar) {
                    model.launchProfilePhotoCamera(true, DismissHandler(model, button, 1))
                } else {
                    model.avatarModel.gone()
                    val user = User.current()
                    user.clearAvatar()
                    // The button is marked busy before the commit, and the same button is handed
                    // to ButtonIdleAction and ButtonStateConsumer as the commit's callbacks.
                    button.markBusy()
                    user.commitChanges(extra as SubscriptionHandler, ButtonIdleAction(button, 2), ButtonStateConsumer(button, 11))
                    // Runs right after commitChanges returns, not from its callbacks: the button
                    // text is updated with true, then markDirty is called on the button.
                    model.updateAddDeleteProfilePhotoButtonText(button, true)
                    button.markDirty()
                }
            }
            6 -> {
                // Clears the guessed location and sets the shared flag to true, then launches
                // HideAfterDelayCoroutine in the given scope with that same state.
                val user = target as User
                user.clearGuessedLocation()
                val state = extra as MutableState<Boolean>
                state.value = true
                (payload as CoroutineScope).launch { HideAfterDelayCoroutine(state) }
            }
            7 -> {
                val fragment = target as BaseAboutFragment<*>
                val space = fragment.space
                Timber.d("Clicked Request Access")
                // A Network space starts the private sign-up onboarding strategy and sets a return
                // intent with popup_cancelled set to false. Any other space sends an invite
                // request by its id. That request takes consumers typed for SpaceRequestData and
                // for CommandError.
                if (space is Network) {
                    ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PRIVATE_SIGN_UP)
                    FragmentNavigator.setReturnIntent(Intent()
                        .putExtra("Key::popup_cancelled", false))
                } else {
                    NetworkPresenter.requestInviteForSpace(
                        fragment,
                        space.id,
                        CommentActionConsumer(payload as LegacyButtonModel, extra as OwnableSpace, 1, fragment) as MNConsumer<SpaceRequestData>,
                        ReferralLinkConsumer(payload, fragment, 0) as MNConsumer<CommandError>,
                    )
                }
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val item = target as DrilldownRendererData<Any>
                val model = payload as DrilldownSelectionModel<Any>
                val onSelectionChange = extra as (Boolean) -> Unit

                // The toggle direction comes from the rendered item's own flag, not from whether
                // model.selectedItems holds it.
                val isSelected = item.isSelected

                if (isSelected) {
                    // Removed by key, so every stored copy of the item goes, whatever its
                    // selected flag.
                    model.selectedItems.removeAll { it.key == item.key }
                    onSelectionChange(false)
                } else {
                    // In single-select mode any earlier selection is dropped, so the new item
                    // replaces it.
                    if (!model.canMultiSelect && model.selectedItems.isNotEmpty()) {
                        model.selectedItems.clear()
                    }

                    // A limit of 1 or less never blocks the add. For example, with a limit of 3
                    // and 3 items selected, nothing is added and onSelectionChange is not called.
                    // With 2 selected, the item is added and the callback gets true.
                    if (model.maxSelectionCount.value <= 1 ||
                        model.selectedItems.size < model.maxSelectionCount.value) {

                        // The stored copy has isSelected set to true. A custom item also takes the
                        // current search text as its key, so a later deselect matches on that
                        // text.
                        val newItem = when (item) {
                            is DrilldownRendererData.RegularItem<Any> -> {
                                item.copy(isSelected = true)
                            }
                            is DrilldownRendererData.CustomItem<Any> -> {
                                item.copy(
                                    key = model.searchModel.textFieldState.text.toString(),
                                    isSelected = true
                                )
                            }
                        }

                        model.selectedItems.add(newItem)
                        onSelectionChange(true)
                    }
                }
            }
            else -> {
                (target as SoftwareKeyboardController?)?.show()
                (payload as CoroutineScope).launch { FocusEmitter(extra as MutableInteractionSource) }
            }
        }
    }
}
