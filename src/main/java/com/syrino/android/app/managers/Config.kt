package com.syrino.android.app.managers

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.toArgb
import com.syrino.android.BuildConfig
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Build and device settings. The server, the realtime key and host and the basic-auth credentials are
 * settings: the system properties below, else the environment variables of the same name in
 * upper case with dots as underscores, else the defaults.
 */
object Config {
    /** The API server's base URL (ends with a slash). */
    const val SERVER_URL_SETTING = "syrino.server.url"
    /** The realtime (Pusher) application key. */
    const val PUSHER_KEY_SETTING = "syrino.pusher.key"
    /** The realtime service's host and WebSocket port (plain ws), where it is not Pusher's own. */
    const val PUSHER_HOST_SETTING = "syrino.pusher.host"
    const val PUSHER_PORT_SETTING = "syrino.pusher.port"
    /** "user:password" for servers behind basic auth. */
    const val BASIC_AUTH_SETTING = "syrino.basic.auth"
    /** The WalletConnect bridge server, where it is not the app's own default. */
    const val WALLETCONNECT_BRIDGE_SETTING = "syrino.walletconnect.bridge"

    private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8080/"
    private const val UUID_KEY = "pref_device_uuid"

    /**
     * A blank property or variable counts as unset and falls through. For example,
     * syrino.server.url is read as a property, then as SYRINO_SERVER_URL.
     */
    private fun setting(name: String, defaultValue: String): String =
        System.getProperty(name)?.takeIf { it.isNotBlank() }
            ?: System.getenv(name.uppercase().replace('.', '_'))?.takeIf { it.isNotBlank() }
            ?: defaultValue

    /**
     * Without the JvmName, this getter's JVM name would clash with the isDebug() function below.
     */
    @get:JvmName("isDebugBuild")
    val isDebug: Boolean get() = BuildConfig.DEBUG || BuildConfig.IS_DEBUG

    @JvmStatic
    fun isDebug(): Boolean = isDebug

    @JvmStatic
    val isProductionEnvironment: Boolean get() = !BuildConfig.IS_STAGING && !BuildConfig.IS_TEST

    @JvmStatic
    fun getServerUrl(): String = setting(SERVER_URL_SETTING, DEFAULT_SERVER_URL).let { if (it.endsWith("/")) it else "$it/" }

    @JvmStatic
    fun getPusherKey(): String = setting(PUSHER_KEY_SETTING, "")

    @JvmStatic
    fun getPusherHost(): String = setting(PUSHER_HOST_SETTING, "")

    @JvmStatic
    fun getPusherPort(): Int = setting(PUSHER_PORT_SETTING, "80").toInt()

    @JvmStatic
    val basicAuth: String get() = setting(BASIC_AUTH_SETTING, "")

    @JvmStatic
    fun getWalletConnectBridge(defaultUrl: String): String = setting(WALLETCONNECT_BRIDGE_SETTING, defaultUrl)

    /** The scheme of the app's own links, e.g. "edenmethod://" for com.syrino.edenmethod. */
    @JvmStatic
    fun getLinkSchemeProtocol(): String = BuildConfig.APPLICATION_ID.substringAfterLast('.') + "://"

    /** A random id made on first use and kept in the preferences, so it names this install. */
    @JvmStatic
    fun getUuid(): String {
        val stored = SharedPrefUtil.getString(UUID_KEY)
        // A blank stored value counts as absent, so a new id replaces it.
        if (stored.isNotBlank()) return stored
        val created = UUID.randomUUID().toString()
        // The id is stored before it is returned, so later calls give the same id.
        SharedPrefUtil.putString(UUID_KEY, created)
        return created
    }

    /**
     * The JvmNames keep these getters apart from the get...Deprecated() functions below, which
     * would otherwise share their JVM signatures.
     */
    @get:JvmName("screenWidthDeprecatedValue")
    val screenWidthDeprecated: Int get() = Resources.getSystem().displayMetrics.widthPixels

    @get:JvmName("screenHeightDeprecatedValue")
    val screenHeightDeprecated: Int get() = Resources.getSystem().displayMetrics.heightPixels

    /** Screen width in pixels, from the system resources rather than the current window. */
    @JvmStatic
    fun getScreenWidthDeprecated(): Int = screenWidthDeprecated

    /** Screen height in pixels, from the system resources rather than the current window. */
    @JvmStatic
    fun getScreenHeightDeprecated(): Int = screenHeightDeprecated

    @JvmStatic
    fun getScreenHorizontalCenter(context: Context): Int = context.resources.displayMetrics.widthPixels / 2

    /** The height for [width] at [aspectRatio] (width / height); a ratio of zero or less gives width. */
    @JvmStatic
    fun getHeightFromRatio(width: Int, aspectRatio: Float): Int =
        if (aspectRatio > 0f) (width / aspectRatio).roundToInt() else width

    /** The app's brand color, for notification accents. */
    @JvmStatic
    @ColorInt
    fun appMainColor(context: Context): Int = StaticColors.primaryBrandColor.toArgb()

    @JvmStatic
    fun openTermsOfUse() = UrlUtil.handleUrl(AppConfig.termsOfUseLink)

    @JvmStatic
    fun openPrivacyPolicy() = UrlUtil.handleUrl(AppConfig.privacyPolicyLink)
}
