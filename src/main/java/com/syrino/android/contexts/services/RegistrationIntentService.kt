package com.syrino.android.contexts.services

import android.app.IntentService
import android.content.Intent

import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.extensions.redact

import timber.log.Timber

import kotlin.jvm.JvmStatic

/**
 * Registration intent service
 *
 * Fetches the Firebase token and completes the installation via [updateFCMInstallation].
 */
class RegistrationIntentService : IntentService(TAG) {

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        // The token fetched here goes to the installation update; the blank token check runs only
        // after that update succeeds.
        fetchFirebaseToken(
            { token: String ->
                updateFCMInstallation(
                    token,
                    onNext = {
                        validateNotificationSettings(token)
                    },
                    onError = {
                        tokenUpdateInProgress = false
                    }
                )
            },
            { error: Exception ->
                Timber.e("Failed to complete token refresh: ${error.message}")
            }
        )
    }

    companion object {
        private const val TAG = "RegistrationIntentService"
        /**
         * Shared across all callers and not synchronized; it blocks overlapping device token
         * updates.
         */
        var tokenUpdateInProgress = false
        private val TOPICS = arrayOf("global")

        /**
         * Asynchronously fetch the firebase token via the Firebase API
         * @param token - Listener with the FirebaseToken
         * @param error - Listener that fires if a failure occurs
         */
        private fun fetchFirebaseToken(
            token: MNConsumer<String>,
            error: MNConsumer<Exception>
        ) {
            // A NullPointerException while getting the token is reported through the error
            // listener instead of being thrown.
            try {
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { token.accept(it) }
                    .addOnFailureListener { error.accept(it) }
            } catch (e: NullPointerException) {
                error.accept(e)
            }
        }

        fun validateNotificationSettings(
            token: String
        ) {
            Timber.d("Validate Notification Settings From Token: '${token.redact()}'")
            // A blank token turns off push delivery for the current user.
            if (token.isBlank()) {
                User.current().setNotificationDeliverySetting("push", false)
            }
        }

        /**
         * Update the push notification token for the User with a freshly fetched token
         *
         * @param onNext called when the device token update is complete
         * @param onError update error handling
         */
        @JvmStatic
        fun updateFCMInstallation(
            onNext: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            fetchFirebaseToken(
                { token ->
                    updateFCMInstallation(token, onNext, onError)
                },
                { onError.accept(CommandError.genericError()) }
            )
        }

        /**
         * Update the FCM installation with the given token. Nothing happens while
         * another token update is still in progress.
         */
        fun updateFCMInstallation(
            token: String,
            onNext: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            // A call made while an update is running returns without invoking onNext or onError.
            if(tokenUpdateInProgress) {
                return
            }

            tokenUpdateInProgress = true
            AppConfig.updateDeviceToken(
                token,
                {
                    tokenUpdateInProgress = false
                    onNext.run()
                },
                {
                    onError.accept(it)
                    tokenUpdateInProgress = false
                }
            )
        }
    }
}
