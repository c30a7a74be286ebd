package com.syrino.android.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.testing.AppHarness
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import stubs.server.Store
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A member who signed up earlier (the app kept its application and user tokens, as sign-up stores
 * them) starts the app; links reach the running app as a tapped link would.
 */
class SignedInStart {
    val requests = CopyOnWriteArrayList<String>()
    val memberId: Long
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        AppHarness.startServer()
        StandInServer.onRequest = { _, path -> requests += path }
        val http = OkHttpClient()
        fun post(path: String, body: JsonObject, auth: String): JsonObject =
            http.newCall(Request.Builder().url(StandInServer.baseUrl + path).header("Authorization", auth)
                .post(Store.gson.toJson(body).toRequestBody("application/json".toMediaType())).build()).execute()
                .use { Store.gson.fromJson(it.body!!.string(), JsonObject::class.java) }
        val appToken = post("api/v1/create_application_token", JsonObject(), "Basic ").get("token").asString
        val user = post("api/v1/networks/1/create_new_user", JsonObject().apply {
            addProperty("first_name", "Sam"); addProperty("last_name", "Sower")
            addProperty("email", "sam@garden.example"); addProperty("password", "Sampass1234")
        }, "Bearer $appToken")
        memberId = user.get("id").asLong
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putString("pref_app_token", appToken)
            .putString("pref_user_token_v2", "{\"1\":\"${user.get("user_token").asString}\"}").commit()
    }

    fun start(): SignedInStart {
        controller = AppHarness.launch()
        AppHarness.waitFor("the main screen", 60) {
            requests.any { it.endsWith("get_user") } && !FragmentNavigator.isShowingFragment(ExternalOnboardingContainerFragment::class.java)
        }
        AppHarness.advance(2000)
        return this
    }

    fun openLink(path: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(Config.getLinkSchemeProtocol() + path)))
        controller.pause().resume()
    }

    fun member(): JsonObject = StandInServer.store.member(memberId)!!
}
