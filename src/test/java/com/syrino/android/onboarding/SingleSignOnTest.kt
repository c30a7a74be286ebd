/*
 * Checks single sign-on from launch to the main screen. Before the app starts, the network in
 * StandInServer's store is given a sign-on provider that opens in the app. The Sign In tap must
 * then load the provider's authorize link in ExternalSSOAuthDialog's web view, and the test plays
 * the browser: it posts the host's credentials with OkHttp and hands the returned redirect to the
 * web view's client. The order matters: server and settings first, the web view captured before
 * the redirect is replayed, and a last wait that skips any onboarding step until the main fragment
 * shows.
 */
package com.syrino.android.onboarding

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.gson.JsonObject
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.testing.AppHarness
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** A network with single sign-on: its page in the app's web view, and the token it returns signs the member in. */
@RunWith(RobolectricTestRunner::class)
class SingleSignOnTest {
    @Test
    fun networkSignOnPageSignsTheMemberIn() {
        // Only the server is started and no member is signed up, so the app opens on the sign-on
        // screen.
        AppHarness.startServer()
        // The network's host turned single sign-on on, with the stand-in as its identity provider.
        val authLink = StandInServer.baseUrl + "sso/authorize"
        StandInServer.store.network.apply {
            addProperty("sso_enabled", true)
            add("sso_provider", JsonObject().apply {
                addProperty("name", "Garden Login")
                addProperty("auth_link", authLink)
                addProperty("register_link", authLink)
                // Keeps the provider's page inside the app, which is what puts it in the dialog's
                // web view.
                addProperty("use_in_app_browser", true)
            })
        }
        val activity = AppHarness.launch().get()
        AppHarness.waitFor("the sign-on screen") { AppHarness.isShowing(activity, "Sign In") && AppHarness.isShowing(activity, "Create Account") }
        AppHarness.click(activity, "Sign In")

        // Assigned inside the wait once the dialog's web view exists; the wait's condition is
        // non-null only after that assignment.
        lateinit var webView: WebView
        AppHarness.waitFor("the sign-on page") {
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ExternalSSOAuthDialog>().firstOrNull()
            dialog?.view?.let { v -> AppHarness.views(v).filterIsInstance<WebView>().firstOrNull()?.let { webView = it } } != null
        }
        // Robolectric's shadow records the last URL loaded, since nothing renders here.
        assertEquals(authLink, shadowOf(webView).lastLoadedUrl)

        // The web view can't show the page here: the test is the browser. The member signs in on the
        // identity provider's page, which sends the browser on with the token.
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        val form = FormBody.Builder().add("email", "host@garden.example").add("password", "hostpass123").build()
        // The Location header carries the token back; the !! fails the test if the provider sent
        // none.
        val redirect = browser.newCall(Request.Builder().url(authLink).post(form).build()).execute().use { it.header("Location")!! }
        // A request shaped like the one a web view makes for a top-level redirect.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(redirect)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The dialog's own web view client receives the redirect, as it would from the page, and
        // the sign-in goes on from there.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)

        // Each poll clicks Skip whenever an onboarding step offers it, so the wait ends only when
        // the main fragment shows.
        AppHarness.waitFor("the main screen", 40) {
            if (AppHarness.isShowing(activity, "Skip")) AppHarness.click(activity, "Skip")
            FragmentNavigator.isMainFragmentShowing()
        }
        // The session's member must be the host whose credentials the form sent.
        assertEquals("Hannah Host", AppSession.currentUser.fullName)
    }
}
