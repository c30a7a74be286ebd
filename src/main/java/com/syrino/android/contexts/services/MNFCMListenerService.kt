/*
 * Receives Firebase push messages and token changes. Intercom pushes go to the application and
 * stop there. Every other message refreshes in-app notifications when the main activity exists,
 * then becomes a system notification whose tap opens MainActivity with the message link as an
 * extra. A new token is passed to Intercom and then registered with the backend, through the
 * registration service in the foreground and directly otherwise.
 */
package com.syrino.android.contexts.services

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.extensions.empty
import com.syrino.android.features.notifications.NotificationManager

import io.intercom.android.sdk.push.IntercomPushClient

import timber.log.Timber

import kotlin.random.Random

/**
 * Custom FCMListener
 *
 * @see FirebaseMessagingService - FCM Listener for receiving Push Notifications via FCM
 */
class MNFCMListenerService : FirebaseMessagingService() {

    private val intercomPushClient = IntercomPushClient()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val messageData = remoteMessage.data

        // Intercom pushes return early, so this method makes no system notification or analytics
        // event for them.
        if(intercomPushClient.isIntercomPush(messageData)) {
            MBApplication.handleIntercomPush(intercomPushClient, messageData)
            return
        }

        // A missing title, text or link becomes the empty string; a blank title is later replaced
        // by a fixed fallback title in the notification.
        val message: String = messageData["title"] ?: String.empty()
        val messageBody: String = messageData["text"] ?: String.empty()
        val link: String = messageData[NOTIFICATION_LINK] ?: String.empty()

        val unreadCountString = messageData["unread_count"]
        // An absent or non-numeric count, such as "abc", becomes 0; the value is only logged.
        val unreadCount = unreadCountString?.toIntOrNull() ?: 0

        Timber.d("Received a Push Notification from: ${remoteMessage.from}," +
                " Title: '$message'," +
                " Text: '${messageBody}'," +
                " link: '$link'," +
                " unread count: $unreadCount")

        if (MBApplication.isMainActivityInitialized()) {
            NotificationManager.refresh()
        }

        // The same random number is both the PendingIntent request code and the notification id,
        // so separate pushes don't replace each other unless two draws collide.
        val uniqueId = Random.nextInt()

        val intent: Intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            putExtra(NOTIFICATION_LINK, link)
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of its task
            // instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        val pendingIntent = PendingIntent.getActivity(
            this,
            uniqueId,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, "mighty_channel")
            .setSmallIcon(R.drawable.ic_onesignal_large_icon_default)
            .setColor(Config.appMainColor(this))
            .setContentTitle(if (message.isNotBlank()) message else "Cedar Circle")
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))

        val notification = notificationBuilder.build()

        AppUtil.sendNotification(this, notification, uniqueId)

        // Only links that carry a chat_id query parameter trigger the analytics event.
        val chatId: String? = Uri.parse(link).getQueryParameter("chat_id")

        chatId?.let {
            LegacyAnalytics.sendEvent("new space chat message push notification", "view", "chat", it)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        MBApplication.sendIntercomToken(intercomPushClient, token)
        // In the foreground the token is registered through RegistrationIntentService; in the
        // background the update runs directly and its results are ignored.
        if (MBApplication.isForeground()) {
            // Start IntentService to register this application with FCM.
            val intent = Intent(this, RegistrationIntentService::class.java)
            startService(intent)
        } else {
            RegistrationIntentService.updateFCMInstallation(
                onNext = {},
                onError = {}
            )
        }
    }

    companion object {
        const val NOTIFICATION_LINK = "link"
    }
}
