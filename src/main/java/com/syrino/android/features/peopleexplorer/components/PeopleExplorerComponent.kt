/*
 * Renders a cloud of member avatars for a segment and, once a member is selected, swaps the cloud
 * for a detail panel. onInitializeLayout binds the layout once, collecting the avatar image views
 * and wiring the two child components. onPopulateView then shows either the first avatarCount
 * avatar views or the selected panel, based on the model's selectedAvatar. Attaching starts
 * looping drift animations on some avatars, and detaching clears them over the same index range.
 */
package com.syrino.android.features.peopleexplorer.components

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentPeopleExplorerBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import kotlin.random.Random

@StabilityInferred(parameters = 0)
class PeopleExplorerComponent private constructor(model: PeopleExplorerComponentModel) : BaseComponent<PeopleExplorerComponent, PeopleExplorerComponentModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentPeopleExplorerBinding.bind(it) }
    internal val avatarViews = mutableListOf<ShapeableImageView>()
    /**
     * A single 300 ms fade-in, reused on each populate pass that reveals the selected member
     * panel.
     */
    private val avatarFade = Fade(Fade.IN).also { it.setDuration(300) }
    internal val selectedDrateDex = DrateDexComponent.create()
    internal val selectableAvatarsBar = AvatarBarComponent(AvatarBarModel())

    override fun getLayoutResource(): Int = R.layout.component_people_explorer

    override fun onInitializeLayout(view: View) {
        // Keeps only ShapeableImageView children, in layout order, so avatarViews indices follow
        // image order rather than child index.
        for (i in 0..<binding.avatarsContainer.childCount) {
            val v = binding.avatarsContainer[i]
            if (v is ShapeableImageView) {
                avatarViews.add(v)
            }
        }

        selectedDrateDex.attachRootView(binding.selectedDrateDexContainer.root)
        // Closing the panel clears the selection with an empty MemberData and repopulates at once,
        // so the avatar cloud comes back.
        selectedDrateDex.model.onCloseClickListener = {
            model.selectedAvatar = MemberData()
            onPopulateView()
        }

        selectableAvatarsBar.attachRootView(binding.selectableAvatarsList.root)
        selectableAvatarsBar.withTopMarginRes(R.dimen.peer_avatar_size)
    }

    override fun onPopulateView() {
        // The cloud shows only while no avatar is selected, and its action reveals the first
        // avatarCount views; for example, 3 members pad to 6 visible views and 30 members cap at
        // 25.
        binding.avatarsContainer.toggleVisibilityWithAction(model.isAnyAvatarSelected().not(), {
            avatarViews.forEachIndexed { index, avatarView ->
                avatarView.isVisible = index < model.avatarCount
            }
        })

        if (model.isAnyAvatarSelected() && model.isAnyAvatarSelected()) {
            // The transition has to begin before the visibility change below, so the selected
            // panel fades in instead of appearing at once.
            TransitionManager.beginDelayedTransition(binding.root, avatarFade.addTarget(binding.selectedAvatarContainer))
        }

        binding.selectedAvatarContainer.toggleVisibilityWithAction(model.isAnyAvatarSelected(), {
            selectedDrateDex.onPopulateView()
        })
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // Skipped when the model opts out or the system has animations disabled.
        if (model.shouldAnimate && !AnimationHelper.animationsAreDisabled(viewContext)) {
            for (index in 0 ..< model.avatarCount) {
                val view = avatarViews[index]
                // Each avatar gets a coin flip, and only the winners bob up by a tenth of their
                // own height and back, endlessly, taking a random 5000 to 7000 ms per leg.
                val randomY = Random.nextBoolean()
                if (randomY) {
                    val animation = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -0.1f
                    ).apply {
                        duration = (Math.random() * (7000 - 5000) + 5000).toLong()
                        repeatMode = Animation.REVERSE
                        repeatCount = Animation.INFINITE
                    }

                    view.startAnimation(animation)
                }
            }
        }
    }

    override fun onComponentViewDetached() {
        super.onComponentViewDetached()
        // Clears the same index range that attach may have animated, so the infinite animations
        // stop once the view leaves.
        for (index in 0..<model.avatarCount) {
            avatarViews[index].clearAnimation()
        }
    }

    override fun onRenderLayout() { }

    /* Calls */

    /**
     * Selects the member of an avatar tapped in the selectable avatars bar; the bar's avatars are
     * built from the model's members, so each one holds a MemberData.
     */
    fun handleAvatarSelection(avatar: Avatar) {
        model.selectedAvatar = avatar.person as MemberData
        model.markDirty()
    }

    /**
     * The segment is set as target only when it is not generated, and the context space always
     * comes from the primary non-dialog space.
     */
    fun buildClickAnalyticsEvent(verb: ClickEvent, noun: ObjectType, nounId: String) : ClickAnalyticsEventModel {
        return ClickAnalyticsEventModel(
            clickEvent = verb,
            objectType = noun,
            objectId = nounId,
            targetType = if (!model.segmentData.isGenerated) ObjectType.SEGMENT else null,
            targetId = if (!model.segmentData.isGenerated) model.segmentData.id.toString() else null
        ).also {
            it.contextSpaceId = SpaceContext.getPrimaryNonDialogSpace().id
        }
    }

    /* Statics */

    companion object {

        fun create() = PeopleExplorerComponent(PeopleExplorerComponentModel())
    }
}
