/*
 * Lists the two Pusher channel kinds that need authorization: PRIVATE and PRESENCE.
 */
package com.syrino.android.app.realtime.constants

enum class PusherSubscriptionType {
	PRIVATE,
	PRESENCE
}
