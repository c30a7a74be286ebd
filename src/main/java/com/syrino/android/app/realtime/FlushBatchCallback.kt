/*
 * Handles the reply to one batched channel-authorization request and reports true or false to each
 * queued request's callback. A network failure, a non-success HTTP status or an empty body fails
 * every request in the batch. Otherwise each channel is looked up by name in the returned map, and
 * only a JsonObject entry counts as authorized.
 */
package com.syrino.android.app.realtime

import com.google.gson.JsonObject
import com.syrino.android.app.realtime.data.PusherAuthorizationResultData
import realtime.pusher.ChannelBatchRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class FlushBatchCallback(val requests: List<ChannelBatchRequest>) : Callback<Map<String, PusherAuthorizationResultData>> {

    override fun onFailure(call: Call<Map<String, PusherAuthorizationResultData>>, t: Throwable) {
        Timber.e(t, "Failed to authorize channels: ${t.message}")
        requests.forEach {
            it.callback.invoke(false)
        }
    }

    override fun onResponse(call: Call<Map<String, PusherAuthorizationResultData>>, response: Response<Map<String, PusherAuthorizationResultData>>) {
        if (!response.isSuccessful) {
            Timber.e("Failed to authorize channels (HTTP ${response.code()}): ${response.errorBody()?.string()}")
            requests.forEach {
                it.callback.invoke(false)
            }
            return
        }

        val body = response.body()
        if (body == null) {
            Timber.e("Failed to authorize channels, response was null")
            requests.forEach {
                it.callback.invoke(false)
            }

            return
        }

        requests.forEach {
            // A channel missing from the map fails on its own, while other channels in the same
            // batch can still succeed.
            val resultData = body[it.channelName]

            it.callback.invoke(if (resultData != null) {
                // Any value other than a JsonObject counts as a refusal.
                if (resultData.data is JsonObject) {
                    Timber.d("Channel ${it.channelName} was authorized")

                    // The map is written before the callback receives true, so success handlers
                    // can already read it through Realtime.getChannelAuth.
                    Realtime.channelAuthMap[it.channelName] = resultData.data.toString()

                    true
                } else {
                    Timber.e("Failed to authorize channel ${it.channelName}, response is ${resultData.data}")
                    false
                }
            } else {
                Timber.e("Failed to authorize channel ${it.channelName}, response not found")
                false
            })
        }
    }
}
