package com.syrino.android.testing

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import stubs.server.StandInServer
import stubs.server.Store

/**
 * Another member acting through the server stand-in's HTTP API, as that member's own app would:
 * signs in with [email] and [password], then calls routes with the member's token.
 */
class ServerClient(email: String, password: String) {
    private val http = OkHttpClient()
    /** The application token and the member's token, as the member's app holds them. */
    val appToken: String
    val token: String

    init {
        val networkId = StandInServer.store.networkId
        // Fetched first: the sign-in call below must carry the application token as its bearer.
        appToken = send("POST", "api/v1/create_application_token", JsonObject(), null).asJsonObject.get("token").asString
        val body = JsonObject().apply { addProperty("email", email); addProperty("password", password) }
        token = send("POST", "api/v1/networks/$networkId/user_access_token", body, appToken).asJsonObject.get("token").asString
    }

    /** Calls [path] (relative to the server, e.g. "api/v1/networks/1/...") and gives the JSON answer; fails on an error answer. */
    fun call(method: String, path: String, body: Any? = null): JsonElement = send(method, path, body, token)

    private fun send(method: String, path: String, body: Any?, bearer: String?): JsonElement {
        val json = body?.let { Store.gson.toJson(it).toRequestBody("application/json".toMediaType()) }
        // OkHttp throws on a POST or PUT with a null body, so those get "{}"; GET and DELETE go
        // without one. A call with no bearer sends an empty Basic header.
        val request = Request.Builder().url(StandInServer.baseUrl + path)
            .method(method, json ?: if (method == "GET" || method == "DELETE") null else "{}".toRequestBody("application/json".toMediaType()))
            .apply { bearer?.let { header("Authorization", "Bearer $it") } ?: header("Authorization", "Basic ") }
            .build()
        // use closes the response even when the check throws.
        http.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            // Puts the answer's text in the failure, showing why the server refused.
            check(response.isSuccessful) { "$method $path answered ${response.code}: $text" }
            return JsonParser.parseString(text)
        }
    }
}
