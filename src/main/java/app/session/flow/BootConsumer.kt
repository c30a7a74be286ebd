/*
 * Reacts to the result of one boot stage. The two public constructors differ only in argument
 * order, which picks the mode, and acceptThrows branches on that mode. If configuration fails, it
 * signals the caller with true and starts the connection-lost, upgrade-required or
 * terminal-failure path. If configuration succeeds, it starts FCM, the impression tracker and the
 * app session in that order, then restores, fails or reports false depending on the session state.
 */
package app.session.flow

import app.callbacks2.SessionResultConsumer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

/**
 * Handles either the configuration result of the boot sequence (mode 0) or the result of a
 * session restore that concludes the reboot sequence (mode 1).
 */
class BootConsumer<T> private constructor(
    private val mode: Int,
    callback: MNConsumer<*>,
    private val handler: SubscriptionHandler?)
    : MNConsumer<T>, Serializable
{
    // The unchecked widening to Any lets Boolean values be passed whatever type argument the given
    // consumer declares.
    @Suppress("UNCHECKED_CAST")
    private val callback = callback as MNConsumer<Any>

    // Handler first and consumer second selects mode 0.
    constructor(snapshot: SubscriptionHandler?, renew: MNConsumer<*>) : this(0, renew, snapshot)

    // Consumer first and handler second selects mode 1, so swapping the arguments changes the mode
    // without any other sign.
    constructor(renew: MNConsumer<*>, snapshot: SubscriptionHandler?) : this(1, renew, snapshot)

    override fun acceptThrows(value: T)
    {
        // Any mode other than 0 is handled as a restore result, and the cast throws if the value
        // is not an AppSessionResult.
        if(mode != 0)
        {
            value as AppSessionResult
            Timber.d("Session Restore Complete. Concluding Reboot Sequence...")
            MNCallback.safeInvoke(callback, true)
            // ResultHandler(4) only checks that the result of finishBoot is a Boolean.
            App.finishBoot(handler, ResultHandler(4))
            return
        }

        // Here warnings holds whether the configuration succeeded.
        val warnings = (value as AppConfigResult).isSuccess()

        if(!warnings)
        {
            Timber.e("Boot Sequence Failure. Configuration Error Code: ${value.errorCode}")
            // The caller receives true before the failure path is chosen, whatever the error code.
            callback.accept(true)

            // Codes 2 and 10 get their own paths. Any other code, for example 5, records the
            // original error to Crashlytics and ends in terminal failure.
            when(value.errorCode)
            {
                2 ->
                    App.beginConnectionLost()

                10 ->
                    App.beginUpgradeRequired(AppConfig.getBootMessage())
                else ->
                {
                    FirebaseCrashlytics.getInstance().recordException(value.originalError)
                    App.beginTerminalFailure()
                }
            }

            return
        }

        App.setCurrentState(2)

        Timber.d("Initializing FCM Token...")
        MBApplication.getMainActivity().initializeFCM()

        Timber.d("Initializing Impression Tracker...")
        ImpressionsTracker.getInstance().resume()

        Timber.d("Initializing App Session...")
        AppSession.initialize(AppConfig.getPrimaryNetwork())

        // 1: a stored session is restored, 2: the application authorization was rejected
        val state = AppSession.getCurrentState()
        // The caller receives true when authorization was rejected (state 2) and false for any
        // state other than 1 or 2. In state 1 the caller is handed to the restore and is not
        // called here.
        when(state)
        {
            1 ->
            {
                Timber.d("Restoring Session...")
                AppSession.restore(handler, SessionResultConsumer(27, callback))
            }

            2 ->
            {
                Timber.e("Session Refreshed Failed: Application Authorization Rejected!")
                callback.accept(true)
                App.beginTerminalFailure()
            }

            else ->
                callback.accept(false)
        }
    }
}
