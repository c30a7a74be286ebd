/*
 * Names two authorization scopes, APPLICATION and USER, carrying no data.
 */
package com.syrino.android.app.realtime.constants

enum class AuthorizationType {
	APPLICATION,
	USER
}
