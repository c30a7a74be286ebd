/*
 * Gathers realtime event name strings as compile-time constants in the companion of an annotation
 * class whose SOURCE retention leaves it out of compiled classes. Callers use the constants
 * directly, so each value must match the event name sent over the wire exactly. Constant names do
 * not always mirror their strings, so search by value when tracing a payload.
 */
package com.syrino.android.app.realtime.constants

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class PusherEventName {

	companion object {

		const val INSTALLATION_CONFIRMED = "confirmed"
		const val REMOVE_MESSAGE         = "remove_message"
		const val NEW_MESSAGE            = "new_message"
		const val MESSAGE_REPLY          = "message_reply"
		const val NEW_PERSISTENT_NOTIFICATION          = "new_persistent_notification"
		const val UPDATE_PERSISTENT_NOTIFICATION          = "update_persistent_notification"
		const val UPDATE_CONVERSATION_UNREAD_COUNT     = "update_conversation_unread_count"
		const val PRIVATE_CHAT_NETWORK_UPDATE          = "update_network_private_chat"
		const val PRIVATE_CHAT_MEMBER_UPDATE           = "update_member_private_chat"
		const val PRIVATE_CHAT_INDIVIDUAL_CONTROL_UPDATE = "update_members_private_chat_control"
		const val LIVE_SPACE_STARTED           = "live_space_broadcast_started"
		const val LIVE_SPACE_STOPPED           = "live_space_broadcast_stopped"

		const val WILDCARD = ""

		const val SPACE_COLLECTION_CREATED   = "create_collection"
		const val SPACE_COLLECTION_UPDATED   = "update_collection"
		const val SPACE_COLLECTION_REORGANIZED = "reorder_spaces"
		const val SPACE_COLLECTIONS_REORGANIZED = "reorder_spaces_collections"
		/**
		 * The constant name and its string differ here: a space move arrives as
		 * update_space_collection.
		 */
		const val SPACE_MOVED                = "update_space_collection"
		/**
		 * SPACE_DELETED and SPACE_UPDATED use bare strings that are not specific to spaces, and
		 * SPACE_UPDATED shares "updated" with USER_UPDATED below.
		 */
		const val SPACE_DELETED                = "deleted"
		const val SPACE_UPDATED                = "updated"
		const val VIDEO_THUMBNAIL_CAPTURED                = "video_thumbnail_captured"
		const val NEW_COURSEWORK_AVAILABLE                = "new_coursework"
		const val TOGGLE_COURSEWORK_AVAILABLE                = "toggle_coursework_available"
		const val TOC_PROGRESS_RESET               = "toc_progress_reset"
		const val SPACE_COLLECTION_DELETED         = "delete_collection"
		const val SPACE_JOINED               = "user_join"
		const val SPACE_LEFT                 = "user_leave"
		/**
		 * Same string as SPACE_UPDATED, so matching on the event name alone cannot tell a user
		 * update from a space update.
		 */
		const val USER_UPDATED               = "updated"
		const val SPACE_FEATURES_REORGANIZED = "reorder_navigation_tabs"

		const val FEED_SEEN           = "feed_seen"
		const val EVENTS_SEEN           = "events_seen"
		const val FEED_UPDATE           = "feed_update"
		const val NEW_POST                                  = "new_post"
		const val UPDATED_POST                              = "update_post"
		const val REMOVED_POST                              = "remove_post"
		const val ACTIVITY_ON_POST                          = "activity_on_post"
		const val VIDEO_TRANSCODING_FINISHED           = "video_transcoding_update"
		const val COMMENT_VIDEO_TRANSCODING_FINISHED   = "comment_video_transcoding_update"
		const val UPDATED_MESSAGE       = "updated_message"
		const val INVITE_REQUEST_UPDATED       = "invite_request_updated"
		const val PAST_DUE_UPDATED       = "past_due_subscriptions_updated"
		const val ENABLED_FEATURES_UPDATED       = "enabled_features_updated"
		const val QUIZ_QUESTIONS_UPDATED       = "quiz_questions_updated"

		/**
		 * The client- prefix is the Pusher convention for events that clients trigger themselves,
		 * which are allowed only on private and presence channels.
		 */
		const val USER_START_TYPING = "client-user_start_typing"
		const val USER_STOP_TYPING  = "client-user_stop_typing"

		const val ATTENDEE_JOINED = "attendee_joined"
		const val ATTENDEE_LEFT = "attendee_left"
		/**
		 * The wire string is attendee_rejected even though the constant says DECLINED.
		 */
		const val ATTENDEE_DECLINED = "attendee_rejected"
		const val ATTENDEE_PROMOTED = "attendee_promoted"
		const val ATTENDEE_DEMOTED = "attendee_demoted"

		const val CHECKLIST_ITEM_UPDATED = "welcome_checklist_item_updated"

	}
}
