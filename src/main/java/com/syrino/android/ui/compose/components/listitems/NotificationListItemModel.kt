/*
 * Holds the display values for one notification row, built from NotificationData by copying its
 * avatar URL, read flag and last-activity time and converting its text to an MNString; the click
 * action defaults to doing nothing.
 */
package com.syrino.android.ui.compose.components.listitems

import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.NotificationData
import com.syrino.android.extensions.toMNString

data class NotificationListItemModel(
    val avatarUrl: String,
    val text: MNString,
    val timestamp: String,
    val isRead: Boolean,
    val onClick: () -> Unit = {},
){
    companion object {
        /**
         * The onClick lambda keeps the source NotificationData and builds a new CallbackDispatcher
         * with it and the fixed argument 26 each time the row is clicked.
         */
        fun fromNotificationData(notificationData: NotificationData) = NotificationListItemModel(
            avatarUrl = notificationData.avatarUrl,
            text = notificationData.text.toMNString(),
            timestamp = notificationData.lastActivityAt,
            isRead = notificationData.isRead,
            onClick = { CallbackDispatcher(notificationData, 26).invoke() }
        )
    }
}
