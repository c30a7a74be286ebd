/*
 * Draws an owning member's avatar with up to twelve similar members' avatars around it, plus a
 * detail card for one tapped member. onInitializeLayout styles the circles and avatars once,
 * collects the twelve avatar views in order and wires the card's close action. onPopulateView
 * fills those views from the shared model, fades the card in when someone is selected, and copies
 * the selection, space and analytics models into the card. Both a tap on an avatar and the card's
 * close button write selectedPerson and then mark the model dirty.
 */
package com.syrino.android.features.peopleexplorer.components

import android.view.View
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Stroke
import com.syrino.android.databinding.ComponentPeopleGraphBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The constructor is private, so create is the only way to build one.
 */
class PeopleGraphComponent private constructor(
    model: PeopleGraphComponentModel
) : BaseComponent<PeopleGraphComponent, PeopleGraphComponentModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_people_graph
    private val binding by AutoComponentViewBinding(this) { ComponentPeopleGraphBinding.bind(rootView) }
    /**
     * The detail card. Its model is refilled on every onPopulateView from this component's
     * selection.
     */
    val drateDex = DrateDexComponent.create()
    /**
     * Filled once in onInitializeLayout. Position i shows the i-th entry of the owning member's
     * similarMembersList.
     */
    private val avatarViews = arrayListOf<ShapeableImageView>()
    /**
     * One Fade instance, lasting 300 ms, is reused each time a selected person's card is shown.
     */
    private val fadeTransition = Fade(Fade.IN).apply { duration = 300 }

    override fun onInitializeLayout(view: View) {
        binding.apply {
            innerCircle.paintBackgroundStroke(
                Stroke.create(
                    R.dimen.hairline_width,
                    MNColor.grey_5.ifDarkLight(MNColor.semantic_placeholder)
                )
            )
            outerCircle.paintBackgroundStroke(
                Stroke.create(
                    R.dimen.hairline_width,
                    MNColor.grey_5.ifDarkLight(MNColor.semantic_placeholder)
                )
            )

            // The owning avatar gets the same stroke width, stroke colour and elevation as the
            // surrounding avatars.
            with(owningAvatar) {
                strokeWidth = resolveDimen(R.dimen.graph_avatar_stroke_width).toFloat()
                strokeColor = resolveColor(R.color.tone_grey_500.ifDarkLight(R.color.semantic_fallback)).toColorStateList()
                elevation = resolveDimen(R.dimen.extra_tiny_circle_size).toFloat()
            }

            // The order here sets the mapping: avatar1 shows the first similar member and avatar12
            // the twelfth.
            avatarViews.add(avatar1)
            avatarViews.add(avatar2)
            avatarViews.add(avatar3)
            avatarViews.add(avatar4)
            avatarViews.add(avatar5)
            avatarViews.add(avatar6)
            avatarViews.add(avatar7)
            avatarViews.add(avatar8)
            avatarViews.add(avatar9)
            avatarViews.add(avatar10)
            avatarViews.add(avatar11)
            avatarViews.add(avatar12)

            avatarViews.forEach {
                with(it) {
                    strokeWidth = resolveDimen(R.dimen.graph_avatar_stroke_width).toFloat()
                    strokeColor = resolveColor(R.color.tone_grey_500.ifDarkLight(R.color.semantic_fallback)).toColorStateList()
                    elevation = resolveDimen(R.dimen.extra_tiny_circle_size).toFloat()
                }
            }

            // Resetting to an empty MemberData makes isAnyPersonSelected false, which hides the
            // card on the next populate.
            drateDex.attachRootView(selectedDrateDexContainer.root)
            // Closing the detail card clears the selection
            drateDex.model.onCloseClickListener = {
                model.selectedPerson = MemberData()
                model.markDirty()
            }
        }
    }

    override fun onPopulateView() {
        with(binding) {
            // The container height comes from the model's width and aspect ratio, so the graph
            // scales with the width.
            avatarsContainer.setLayoutParamsHeight(model.getHeight(viewContext))
            owningAvatar.load(
                url = model.owningMember.avatarUrl,
            )
            // A slot is visible only if its index is below the list size. With 4 similar members,
            // avatar1 to avatar4 show and the other eight hide. Members beyond the twelfth are
            // never shown.
            avatarViews.forEachIndexed { index, view ->
                view.toggleVisibilityWithAction(
                    visible = index < model.owningMember.similarMembersList.size,
                    visibleAction = {
                        val member = model.owningMember.similarMembersList[index]
                        avatarViews[index].load(member.avatarUrl)
                        avatarViews[index].setOnClickListener {
                            // Each listener captures its own member, so tapping a slot selects
                            // exactly that person.
                            model.selectedPerson = member
                            model.markDirty()
                        }
                    }
                )
            }

            val drateDexModel = drateDex.model

            // The fade starts only when someone is selected. Clearing the selection hides the card
            // without this transition.
            if (model.isAnyPersonSelected()) {
                // This must run before toggleVisible below, so that the visibility change falls
                // inside the delayed transition.
                TransitionManager.beginDelayedTransition(
                    root,
                    fadeTransition.addTarget(drateDex.rootView)
                )
            }

            drateDexModel.toggleVisible(model.isAnyPersonSelected())
            drateDexModel.avatar = model.selectedPerson
            drateDexModel.owningSpace = model.owningSpace
            // All three card events use the selected person's id as the object id.
            drateDexModel.avatarClickAnalyticsEventModel =
                clickEventModel(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_AVATAR, drateDexModel.avatar.id.toString())
            drateDexModel.primaryButtonClickAnalyticsEventModel =
                clickEventModel(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_CHAT_BUTTON, drateDexModel.avatar.id.toString())
            drateDexModel.secondaryButtonClickAnalyticsEventModel =
                clickEventModel(ClickEvent.PROFILE_PEOPLE_GRAPH_CARD_VIEW_PROFILE_BUTTON, drateDexModel.avatar.id.toString())
            // This comes after every card field is set, so the card is marked dirty with the whole
            // update in place.
            drateDexModel.markDirty()
        }
    }

    /**
     * All view work happens in onPopulateView.
     */
    override fun onRenderLayout() {
        // do nothing
    }

    /**
     * Every card event names the selected person as the object and the owning member as the
     * target, both as users.
     */
    private fun clickEventModel(
        event: ClickEvent,
        objectId: String
    ) = ClickAnalyticsEventModel(
        clickEvent = event,
        objectType = ObjectType.USER,
        objectId = objectId,
        targetType = ObjectType.USER,
        targetId = model.owningMember.id.toString()
    )

    companion object {
        // Starts a fresh model with only owningMember set. The selection stays empty, so the card
        // starts hidden, and the width and space keep their defaults.
        fun create(
            person: Person
        ): PeopleGraphComponent {
            val model = PeopleGraphComponentModel().also {
                it.owningMember = person
            }
            return PeopleGraphComponent(model)
        }
    }
}
