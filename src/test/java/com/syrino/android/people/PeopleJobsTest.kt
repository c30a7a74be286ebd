package com.syrino.android.people

import android.content.Context
import com.google.gson.JsonObject
import com.syrino.android.testing.AppHarness
import com.syrino.android.testing.AppHarness.isShowing
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import stubs.server.Store

/** The people jobs, each from the start of the app as a signed-in member. */
@RunWith(RobolectricTestRunner::class)
class PeopleJobsTest {
    @Before
    fun signedIn() {
        AppHarness.startServer()
        // A member who signed up earlier: the app kept its application and user tokens (as sign-up stores them).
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
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).edit()
            .putString("pref_app_token", appToken)
            .putString("pref_user_token_v2", "{\"1\":\"${user.get("user_token").asString}\"}").commit()
    }

    @Test
    fun membersDirectoryFromThePresenceBar() {
        val activity = AppHarness.launch().get()
        AppHarness.waitFor("the presence bar's see more") { isShowing(activity, "See more") }
        AppHarness.click(activity, "See more")
        // The explore tab: the members grouped by badge and by place, as the stand-in groups them.
        AppHarness.waitFor("the people explorer's groups") { isShowing(activity, "Seed Keeper") && isShowing(activity, "Portland, OR") }
    }
}
