package com.syrino.android.app.realtime.api

import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.utils.AuthUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the headers of the Pusher auth endpoint (Realtime.getHeaders) on every PusherAPI request,
 * with the user's token, or the app's when no user is signed in to the current network.
 */
class PusherHeaderInterceptor : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		val builder = chain.request().newBuilder()
		// header() replaces rather than appends, so these values override any header of the same
		// name already on the request.
		Realtime.getHeaders(AuthUtil.getUserAuthWithFallback()).forEach { (name, value) ->
			builder.header(name, value)
		}
		return chain.proceed(builder.build())
	}
}
