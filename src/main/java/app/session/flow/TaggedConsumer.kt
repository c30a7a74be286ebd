/*
 * Packs several unrelated continuations into one serializable consumer. A constructor stores an
 * int kind plus an untyped payload, target and flag, and acceptThrows casts value, payload and
 * target to the types that kind expects. Callers must pair each kind with matching objects,
 * because a mismatch throws ClassCastException only at delivery, not at construction.
 */
package app.session.flow

import com.syrino.android.R
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks2.CompletionCallback
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import app.actions.SettingsAction
import app.live.callbacks.DefaultClickAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.NavigateToChatAction
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.talrinor.models.data.TalriNorItem
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil

import kotlinx.coroutines.launch

import timber.log.Timber

import java.io.Serializable
import app.callbacks2.TaggedCallback

/**
 * Consumer whose behavior is selected by the kind given at construction.
 *
 * Kinds:
 * 0 = Reboot: handle the AppConfigResult and continue the boot sequence
 * 1 = Welcome checklist: revert the item's completion and pass the error on
 * 2 = Conversation: update the root conversation and continue in the fragment's scope
 * 3 = Feed update: store the pending id cards and optionally broadcast a feed update
 * 4 = Permission callback: explain denied permissions before passing the result on
 */
class TaggedConsumer : MNConsumer<Any?>, Serializable {
	/**
	 * Selects the branch in acceptThrows; every value outside 0 to 3 falls to the permission
	 * branch, not only 4.
	 */
	@JvmField
	val _kind: Int
	/**
	 * Per-kind data: SubscriptionHandler for 0, TalriNorItem for 1, Conversation for 2,
	 * BaseFeedImpl for 3 and a permission array for 4.
	 */
	@JvmField
	val _payload: Any?
	@JvmField
	val _flag: Boolean
	/**
	 * What continues after handling: a Boolean consumer for 0 and 4, a CommandError consumer for
	 * 1, a BaseConversationDetailFragment for 2 and an MNAction for 3.
	 */
	@JvmField
	val _target: Any?

	constructor(kind: Int, target: Serializable?, payload: Any?, flag: Boolean) {
		_kind = kind
		_payload = payload
		_flag = flag
		_target = target
	}

	/**
	 * Stores the same fields as the first constructor, with the parameters reordered and target
	 * not required to be Serializable.
	 */
	constructor(payload: Any?, target: Any?, flag: Boolean, kind: Int) {
		_kind = kind
		_payload = payload
		_target = target
		_flag = flag
	}

	/**
	 * Fixes kind to 4; flag decides whether denied permissions are explained in a dialog before
	 * false is reported.
	 */
	constructor(flag: Boolean, consumer: MNConsumer<Boolean>, permissions: Array<DevicePermissionHandler.Permission>) {
		_kind = 4
		_flag = flag
		_payload = permissions
		_target = consumer
	}

	@Suppress("UNCHECKED_CAST")
	override fun acceptThrows(value: Any?) {
		when (_kind) {
			// Boot sequence handler
			0 -> {
				// The value must be an AppConfigResult, and target a Boolean consumer.
				val result = value as AppConfigResult
				val consumer = _target as MNConsumer<Boolean>
				if (result.isSuccess) {
					App.setCurrentState(2)
					DeepLinkManager.clearAndReset()
					Timber.d("Re-Initializing App Session...")
					AppSession.initialize(AppConfig.getPrimaryNetwork())
					// The state after initialize picks the path: 1 restores through BootConsumer
					// with the outer consumer and handler, 2 reports false and starts terminal
					// failure, and any other value reports true and finishes boot.
					val currentState = AppSession.getCurrentState()
					val handler = _payload as SubscriptionHandler
					when (currentState) {
						1 -> {
							Timber.d("Restoring Session...")
							AppSession.restore(handler, BootConsumer(consumer, handler))
						}
						2 -> {
							Timber.e("Reboot: Application Authorization Rejected!")
							// The consumer hears false before beginTerminalFailure runs.
							MNCallback.safeInvoke(consumer, false)
							App.beginTerminalFailure()
						}
						else -> {
							// True is reported before finishBoot is called.
							MNCallback.safeInvoke(consumer, true)
							App.finishBoot(handler, TaggedCallback(3))
						}
					}
				} else {
					Timber.e("Reboot Failure. Configuration Error Code: ${result.errorCode}")
					// With flag set, the error dialog is shown and CompletionCallback(2, consumer)
					// continues afterwards; without it, false goes straight to the consumer.
					if (_flag) {
						DialogUtil.showError(result.originalError, CompletionCallback(2, consumer))
					} else {
						MNCallback.safeInvoke(consumer, false)
					}
				}
			}

			// Welcome checklist failure - revert the completion and pass the error on
			1 -> {
				// Completed becomes the opposite of flag, so flag true leaves the item not
				// completed; the error itself is passed on unchanged.
				val error = value as CommandError
				(_payload as TalriNorItem).completed = !_flag
				(_target as MNConsumer<CommandError>).accept(error)
			}

			// Conversation navigation
			2 -> {
				// The fetched copy is merged into the payload conversation, and navigation then
				// uses that payload object.
				val fetchedConversation = value as Conversation
				val conversation = _payload as Conversation
				conversation.updateRootConversation(fetchedConversation)
				val fragment = _target as BaseConversationDetailFragment
				// Navigation runs in the fragment's lifecycleScope, so it is cancelled if that
				// lifecycle is destroyed.
				fragment.lifecycleScope.launch {
					NavigateToChatAction(conversation, fragment, _flag)()
				}
			}

			// Feed update
			3 -> {
				// The list is stored on the feed of the payload's parent space, which is created
				// if absent.
				val idCards = value as List<Nothing>
				Feed.getOrCreateFeedInstanceForSpace(
						OwnableSpace.get((_payload as BaseFeedImpl<*>).parentId)
				).setPendingIdCards(idCards)

				// Flag adds a local broadcast carrying the same parent space id; target runs in
				// either case, after any broadcast.
				if (_flag) {
					BroadcastUtil.sendLocalBroadcast(
							"event:data:feed_update",
							Bundle().withSpaceId((_payload as BaseFeedImpl<*>).parentId)
					)
				}
				(_target as MNAction).run()
			}

			// Permission callback - default
			else -> {
				// This branch is reached for kind 4 and for any kind outside 0 to 3.
				val allGranted = value as Boolean
				val consumer = _target as MNConsumer<Boolean>
				if (!allGranted && _flag) {
					val permissions = _payload as Array<DevicePermissionHandler.Permission>
					// Keep only the permissions that are still not granted
					val deniedPermissions = permissions.filter {
						// checkSelfPermission returns 0 for granted, so a nonzero result keeps
						// only the permissions that are still denied.
						MBApplication.mainActivity.checkSelfPermission(it.devicePermission) != 0
					}.toTypedArray()
					// Exactly one denied permission gets its own dialog; zero or several get the
					// combined dialog, whose title lists the friendly names.
					if (deniedPermissions.size == 1) {
						DialogHelper.showPermissionDeniedDialog(deniedPermissions[0])
					} else {
						val builder = SmallDialogBuilder()
						builder.withTitle(MNString.fromStringRes(R.string.permissions_denied_title, deniedPermissions.map { it.getFriendlyName() }))
						builder.withGutters(
								ActionWithTitle(R.string.action_cancel, DefaultClickAction(24)),
								ActionWithTitle(R.string.notifications_open_settings, SettingsAction(10))
						)
						builder.show()
					}
					// After either dialog the consumer gets false, even when the recheck found
					// nothing denied.
					consumer.accept(false)
				} else {
					// Without the flag, or when everything was granted, the original result passes
					// through unchanged.
					consumer.accept(allGranted)
				}
			}
		}
	}
}
