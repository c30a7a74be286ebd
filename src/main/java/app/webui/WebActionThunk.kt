/*
 * Wraps one deferred call as a no-argument function whose branch is picked by kind, with first and
 * second cast to the types that branch expects, so a mismatched or null pair fails only when
 * invoke runs. Kinds 1 through 4 and 16 through 19 return the value they produce, while every
 * other kind ends with Unit. Kind 0 passes a WebNavigationConsumer built with kind 1 as the
 * deep-link callback. Kinds 7, 8, 9, 12 and the Default case of 11 only launch a coroutine, so
 * invoke returns before that work finishes.
 */
package app.webui

import android.content.Context
import android.content.pm.ActivityInfo
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import actions.PersonFollowAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.screens.AboutMeClickHandler
import com.syrino.android.features.profile.screens.BadgeListNavigator
import com.syrino.android.features.profile.screens.CoverPhotoDialogCallback
import com.syrino.android.features.profile.screens.ProfileActionConsumer
import com.syrino.android.features.profile.screens.solmeBexAction
import com.syrino.android.features.profile.screens.loadPhotoFromLibrary
import com.syrino.android.features.profile.screens.personStateAction
import com.syrino.android.features.profile.screens.userStateAction
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownEntryAdapter
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import callbacks2.ResultConsumer
import io.intercom.android.sdk.blocks.ConversationRatingCard
import app.onboarding.membership2.MembershipStatusAction
import app.spaces.creation.FeatureListItem
import app.dispatch3.DeferredAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class WebActionThunk(val first: Any?, val second: Any?, val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
	override fun invoke(): Any? {
		when(kind) {
			// The deep-link result reaches WebNavigationConsumer kind 1, which fails the
			// fragment's load on error or sets finishing on success; whatever handleLink returns
			// is dropped.
			0 -> DeepLinkManager.handleLink(
				first as String,
				true,
				WebNavigationConsumer(second as WebFragment, 1) as MNConsumer<DeepLinkResult>
			)
			1 -> return Conversation.handleReplyEvent(
				first as ChatMessageReplyData,
				second as Conversation
			)
			2 -> return Conversation.handleMessageRemoved(
				first as Conversation,
				second as ChatRemovedData
			)
			3 -> return Conversation.notifyTypingEvent(
				first as Conversation,
				second as TypingEventData
			)
			4 -> return Conversation.handleNewMessage(
				first as Conversation,
				second as ChatMessagePayload
			)
			5 -> {
				val status = first as InviteRequestUpdateData
				val onboarding = second as BaseInternalOnboardingFragmentModel
				// Status is matched as an exact string: only the two known values reach the
				// onboarding model, and any other value is only logged as a warning.
				if (status.status == "approved") {
					Timber.d("Invite Request Realtime Update: Approved!")
					onboarding.onInviteRequestAccepted(status)
				} else {
					if (status.status == "rejected") {
						Timber.d(
							"""Invite Request Realtime Update: Rejected!"""
						)
						onboarding.onInviteRequestRejected()
					} else {
						Timber.w(
							"${"Unexpected Realtime Status for Invite Request: "}${status.status}"
						)
					}
				}
			}
			6 -> {
				val scope = first as SmallDialogScope
				// The cover-photo callback gets the same dialog scope together with second, which
				// must be a one-argument function.
				loadPhotoFromLibrary(
					scope,
					CoverPhotoDialogCallback(1, scope, second as (Any?) -> Unit)
				)
			}
			// The coroutine constructs BadgeListNavigator with the person; invoke does not wait
			// for it.
			7 -> (first as CoroutineScope).launch {
				BadgeListNavigator(
					second as Person
				)
			}
			8 -> (first as CoroutineScope).launch {
				solmeBexAction(
					second as SolmeBexMicroWithRoleData
				)
			}
			9 -> (first as CoroutineScope).launch {
				personStateAction(
					second as PersonState
				)
			}
			10 -> {
				val person = first as Person
				val onResult = ProfileActionConsumer(second as FollowButtonState, 0) as MNConsumer<String>
				// The menu's block and unblock options run PersonFollowAction (its confirm, the
				// command, the toast); its result ("FOLLOW", "BLOCK") reaches the profile's consumer.
				DialogUtil.showMemberMoreOptions(person, Network.current().id) {
					when (it) {
						"block" -> PersonFollowAction(person, onResult, 3).run()
						"unblock" -> PersonFollowAction(person, onResult, 2).run()
						else -> onResult.accept(it)
					}
				}
			}
			// Only Default launches work, in the scope passed as second and with the state object
			// itself; Complete and Loading are ignored, and Success runs the state's own onClick
			// directly.
			11 -> when(val event = first as GeneratedAboutMeState) {
				is GeneratedAboutMeState.Default -> (second as CoroutineScope).launch {
					AboutMeClickHandler(first)
				}
				is GeneratedAboutMeState.Complete -> {
				}
				is GeneratedAboutMeState.Loading -> {
				}
				is GeneratedAboutMeState.Success -> event.onClick()
			}
			12 -> (first as CoroutineScope).launch {
				userStateAction(
					second as UserState
				)
			}
			13 -> {
				(first as LiveBroadcastLoadingModel).gone()
				val fragment = second as LiveBroadcastFragment
				fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
				if (fragment.speakerAdapter != null) fragment.speakerAdapter!!.updateLocalSpeaker()
				fragment.showBroadcastView()
				fragment.loadingFinished = true
				ToastUtil.showSuccess(R.string.live_broadcast_successfully_joined)
			}
			14 -> {
				// Without a speaker adapter this is a no-op; with one, second must be a non-null
				// AttendeeInfo or the !! throws.
				val fragment = first as LiveBroadcastFragment
				if (fragment.speakerAdapter != null) fragment.speakerAdapter!!
					.setActiveSpeaker((second as AttendeeInfo?)!!.attendeeId)
			}
			// Membership status is refreshed for the bundle id held in the onboarding payment
			// info, and the outcome is routed to a MembershipStatusAction around the fragment
			// model.
			15 -> InternalOnboarding.membershipStatus.refreshMembershipStatus(
				first as SubscriptionHandler,
				InternalOnboarding.paymentInfo.bundle.id,
				MembershipStatusAction(second as InternalMembershipStatusFragmentModel, 17),
				ResultConsumer(24))
			// The card's remark dialog is private in intercom-sdk-base 14.0.0, so it is reached by reflection.
			16 -> return ConversationRatingCard::class.java.getDeclaredMethod("showRemarkDialog", Context::class.java)
				.apply { isAccessible = true }.invoke(first as ConversationRatingCard, second as Context)
			17 -> {
				// Kinds 17 and 18 both build a screen for the current network, show it through the
				// main container and return the new fragment to the caller.
				val frag = SpaceMembersFragment.create(Network.current(), first as SpaceMembersFragment.MemberListType)
				(second as MainContainerFragment).showFragment(frag)
				return frag
			}
			18 -> {
				val frag = EventsFragment.create(Network.current(), first as String)
				(second as MainContainerFragment).showFragment(frag)
				return frag
			}
			19 -> {
				val component = first as DropdownComponent<Any>
				return DropdownEntryAdapter(
					component,
					component.rootView.context,
					(second as DropdownModel<Any>).entries
				)
			}
			20 -> MNCallback.safeInvoke(first as MNConsumer<PresenceData>, second as PresenceData)
			21 -> (first as FeatureSelectionModel).onFeatureSelected(
				(second as FeatureListItem).feature
			)
			22 -> (first as YourProfileFragmentModel).handlePerson(second as Person)
			// Only the Success variant of the about-me questions result is accepted; its data
			// seeds the suggestion screen, and the request id the navigator returns is stored on
			// the edit model.
			23 -> (first as ProfileEditFragmentModel).aboutMeQuestionsRequestId =
				FragmentNavigator.showFragmentForResult(
					AboutMeSuggestionFragment.create(
						(second as SimpleResult.Success<AboutMeQuestions, *>).data
					)
				)
			else -> if ((first as AtomicInteger)
					.decrementAndGet() <= 0
			) {
				// The counter is shared by all pending operations: each invoke decrements it once,
				// and the deferred action fires when it reaches zero or below; starting at 3, the
				// third call drops it to 0 and runs the action, and a fourth would drop it to -1
				// and run it again.
				Timber.d("All async operations completed.")
				MNCallback.safeInvoke(second as DeferredAction)
			}
		}
		// Every branch that does not return early, including kind 0, falls through here, so its
		// caller sees Unit.
		return Unit
	}
}
