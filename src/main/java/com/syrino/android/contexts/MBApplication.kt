package com.syrino.android.contexts

import android.app.Application
import android.content.Context
import coil.ImageLoader
import com.google.android.gms.analytics.Tracker
import com.google.firebase.FirebaseApp
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.messages.BaseMessageBus
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.app.network.CommandError
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/**
 * The app's Application. It holds what the whole app reads: the application context, the
 * app-wide coroutine scope, the event and navigation buses, the activity in front, whether the app
 * is in the foreground, and a command error left for the main activity to resolve.
 * Starting it opens no connection; the boot sequence starts with the main activity.
 */
class MBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so getInstance and getContext work for the rest of onCreate and
        // afterwards.
        instance = this

        if (Config.isDebug) Timber.plant(Timber.DebugTree())

        // Installed once per process; the platform's handler is kept for handleUncaughtException.
        val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The check keeps the stored platform handler from ever being the app's own handler.
        if (currentHandler !is AppUncaughtExceptionHandler) {
            platformExceptionHandler = currentHandler
            Thread.setDefaultUncaughtExceptionHandler(AppUncaughtExceptionHandler())
        }

        // Reads the Firebase options from the resources; without them Firebase stays off.
        FirebaseApp.initializeApp(this)
    }

    companion object {
        private var instance: MBApplication? = null
        private var currentActivity: MainActivity? = null
        private var platformExceptionHandler: Thread.UncaughtExceptionHandler? = null
        /**
         * Holds at most one error; setting a new one replaces an older one that was never
         * consumed.
         */
        private var deferredCommandError: CommandError? = null
        private var foreground = false
        private var intercomInitialized = false

        /** Scope for work that outlives any screen; a failing child does not cancel the others. */
        @get:JvmName("scopeValue")
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /** Events sent from anywhere in the app to whoever listens at the time. */
        @get:JvmName("eventBusValue")
        val eventBus: Message.Bus<Event> = BaseMessageBus()

        /** Navigation commands, carried out by the main activity. */
        @get:JvmName("navigationBusValue")
        val navigationBus: NavigationBus = NavigationBus()

        /** Google Analytics trackers; none is set up while the app has no tracking id. */
        var tracker: Tracker? = null
        var customTracker: Tracker? = null

        /**
         * Built on first use from the application context, so it cannot be read before onCreate;
         * every later read shares the same loader.
         */
        val imageLoader: ImageLoader by lazy { ImageLoader.Builder(getContext()).build() }

        /**
         * Throws until onCreate has stored the instance.
         */
        @JvmStatic
        fun getInstance(): MBApplication = instance ?: throw IllegalStateException("MBApplication is not created yet")

        /**
         * The application context, not an activity's, so no activity theme applies to it.
         */
        @get:JvmName("contextValue")
        val context: Context get() = getInstance().applicationContext

        @JvmStatic
        fun getContext(): Context = context

        @JvmStatic
        fun getScope(): CoroutineScope = scope

        @JvmStatic
        fun getEventBus(): Message.Bus<Event> = eventBus

        @JvmStatic
        fun getNavigationBus(): NavigationBus = navigationBus

        /** The activity in front: the main activity, or a media or live activity over it. */
        @get:JvmName("mainActivityValue")
        val mainActivity: MainActivity
            get() = currentActivity ?: throw UninitializedPropertyAccessException("No main activity yet")

        @JvmStatic
        fun getMainActivity(): MainActivity = mainActivity

        @JvmStatic
        fun setMainActivity(activity: MainActivity) {
            // Only replaced, never cleared here, so after the first call isMainActivityInitialized
            // stays true.
            currentActivity = activity
        }

        @JvmStatic
        fun isMainActivityInitialized(): Boolean = currentActivity != null

        /** True while a media or live activity, not the main activity itself, is in front. */
        @JvmStatic
        fun isSecondaryActivityActive(): Boolean = currentActivity is BasePipActivity

        @JvmStatic
        fun isForeground(): Boolean = foreground

        @JvmStatic
        fun setForeground(isForeground: Boolean) {
            foreground = isForeground
        }

        /** True while the activity in front is resumed. */
        @JvmStatic
        fun isResumed(): Boolean = foreground && currentActivity?.isActive == true

        /**
         * Keeps an error that a secondary activity could not resolve; the main activity resolves
         * it when it resumes.
         */
        @JvmStatic
        fun setDeferredCommandErrorForResolution(error: CommandError?) {
            // Passing null drops any kept error.
            deferredCommandError = error
        }

        /** The kept error, once: it is cleared as it is read. */
        @JvmStatic
        fun consumeDeferredCommandErrorForResolution(): CommandError? =
            deferredCommandError.also { deferredCommandError = null }

        /**
         * Where every exception that nothing else handles ends up. It is logged; debug builds then
         * hand it to the platform's handler, which stops the app, so faults are not missed there.
         */
        @JvmStatic
        fun handleUncaughtException(thread: Thread, exception: Throwable) {
            Timber.e(exception, "Uncaught exception on thread %s", thread.name)
            if (Config.isDebug) {
                // Null when no handler was set before the app's own, and then nothing more
                // happens.
                platformExceptionHandler?.uncaughtException(thread, exception)
            }
        }

        /** Starts Intercom once, when the app's config names an Intercom app. */
        @JvmStatic
        fun initializeIntercom() {
            // The flag is set only after Intercom.initialize succeeds, so a config without keys is
            // read again on every call.
            if (intercomInitialized) return
            val apiKey = AppConfig.intercomApiKey
            val appId = AppConfig.intercomAppId
            // A blank key or app id leaves Intercom off; handleIntercomPush and sendIntercomToken
            // then do nothing.
            if (apiKey.isBlank() || appId.isBlank()) return
            Intercom.initialize(getInstance(), apiKey, appId)
            intercomInitialized = true
        }

        @JvmStatic
        fun handleIntercomPush(client: IntercomPushClient, data: Map<String, String>) {
            initializeIntercom()
            // Initializes first so a push handled before any other setup still reaches Intercom.
            if (intercomInitialized) client.handlePush(getInstance(), data)
        }

        @JvmStatic
        fun sendIntercomToken(client: IntercomPushClient, token: String) {
            initializeIntercom()
            // When Intercom stays off, the token is dropped rather than kept for later.
            if (intercomInitialized) client.sendTokenToIntercom(getInstance(), token)
        }
    }
}
