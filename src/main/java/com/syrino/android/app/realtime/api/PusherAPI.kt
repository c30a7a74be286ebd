/*
 * Retrofit POST to pusher/auth that sends repeated channel_names[] values and a socket_id, and
 * gets back a string-keyed map of authorization results.
 */
package com.syrino.android.app.realtime.api

import com.syrino.android.app.realtime.data.PusherAuthorizationResultData
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface PusherAPI {

	@POST("pusher/auth")
	fun authorize(@Query("channel_names[]") channelNames: Array<String>,
				  @Query("socket_id") socketId: String): Call<Map<String, PusherAuthorizationResultData>>
}
