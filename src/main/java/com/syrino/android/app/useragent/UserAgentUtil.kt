/*
 * Builds the app's user agent string from the app version, build number, package name, request
 * source and Android release. The REST variant is computed once and handed out through a getter,
 * while web views get a WebUI variant appended to their own default string.
 */
package com.syrino.android.app.useragent

import android.os.Build
import android.webkit.WebView
import com.syrino.android.app.managers.AppUtil
import useragent.RequestSource

object UserAgentUtil {
    const val KEY_AUTHORIZATION = "Authorization"
    const val KEY_USER_AGENT = "User-Agent"
    const val KEY_ACCEPT = "Accept"

    /**
     * Built once when the object is first used, so later changes to the inputs are not reflected.
     */
    private val restUserAgent = buildUserAgent(RequestSource.REST)

    @JvmStatic
    fun setWebUIUserAgent(view: WebView) {
        with(view) {
            // Appends to the view's existing string rather than replacing it, so calling this
            // twice on one view adds the suffix twice.
            settings.userAgentString += " ${buildUserAgent(RequestSource.WEBUI)}"
        }
    }

    /**
     * Result shape: "Mighty App/<version> Build <build> (<package>; <source>; Android Version
     * <release>)".
     */
    private fun buildUserAgent(source: RequestSource) = buildString {
        val versionName = AppUtil.version
        val versionCode = AppUtil.buildNumber
        val pkgName = AppUtil.packageName

        val appSource = source.sourceName()
        val androidVersion = Build.VERSION.RELEASE

        append("Mighty App/")
        append(versionName)
        append(" Build ")
        append(versionCode)
        append(" (")
        append(pkgName)
        append("; ")
        append(appSource)
        append("; Android Version ")
        append(androidVersion)
        append(")")
    }

    fun getUSER_AGENT_REST(): String {
        return restUserAgent
    }

}
