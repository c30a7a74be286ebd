/*
 * Packs several unrelated profile-screen callbacks into one Function1. caseIndex decides how the
 * incoming value and the captured object are cast and what is done with them. The branches set up
 * the add-intro button, store a custom field's text answer, open the events list's more menu and
 * open an event post at its current instance. The rest tag the edit screen for semantics and
 * forward private chat toggles to the profile view model. Nothing is returned, and a value or
 * capture of the wrong type throws ClassCastException.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import app.detail.AddIntroClickListener

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Event
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ButtonView

// Runs the handler selected by caseIndex against the captured object
class ProfileEventHandler(val captured: Any, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                setUpAddIntroButton(value as ButtonView)
            }
            1 -> {
                // A bare cast checks the type and smart-casts value to String for the next line.
                value as String
                (captured as CustomField).setTextAnswer(value)
            }
            2 -> {
                // The cast only checks the type; the gutter model itself is never read.
                value as IconGutterModel
                DialogUtil.showProfileEventsListMoreMenu((captured as MemberEventsListFragment).moreMenuOwner)
            }
            3 -> {
                // As in case 2, the checklist item is only type-checked; the post is chosen from
                // the captured event alone.
                value as ChecklistItemModel<*>
                val event = captured as Event
                // Opens the event's post at its current instance with a spinner; go() runs once
                // the builder options are set.
                ContentController.selectPostId(event.id)
                    .withInstanceIndex(event.currentInstance.index)
                    .withSpinner(true)
                    .go()
            }
            4 -> {
                val receiver = value as SemanticsPropertyReceiver
                // Only the success state of the user gets the test tag; any other state leaves the
                // semantics untouched.
                if (captured as UserState is UserState.Success) {
                    receiver.testTag = "Profile Edit Screen"
                }
            }
            else -> {
                val event = value as PrivateChatEvent
                val fragment = captured as ProfileFragment
                // Only the two toggle event types reach the view model; any other PrivateChatEvent
                // does nothing.
                if (event is ToggleMemberPrivateChatEvent) {
                    fragment.viewModel.handleChatRealtime(event)
                } else if (event is TogglePrivateChatEvent) {
                    fragment.viewModel.handleChatRealtime(event)
                }
            }
        }
    }

    private fun setUpAddIntroButton(view: ButtonView) {
        view.setButtonModel(ButtonViewModel.asFill(MNString.fromStringRes(R.string.profile_add_intro), 3, Network.current().theme))
        // The icon is tinted with the theme's textOnButtonColor, so it matches the label on the
        // filled button.
        view.setIcon(R.drawable.ic_sparkle, Network.current().theme.textOnButtonColor, HorizontalAlignment.LEFT)
        // A new use case and service are built each time the button is set up.
        val getAboutMeQuestions = GetAboutMeQuestionsImpl(AboutMeServiceImpl())
        // The listener gets the captured AddIntroFragment and case 6, so case 0 requires captured
        // to be that fragment.
        view.setOnClickListener(AddIntroClickListener(captured as AddIntroFragment, getAboutMeQuestions, 6))
    }
}
