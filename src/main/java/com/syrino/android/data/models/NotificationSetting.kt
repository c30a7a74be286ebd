/*
 * Immutable notification setting: an id, a label and a description, plus a boolean flag.
 */
package com.syrino.android.data.models

class NotificationSetting(
    val id: String,
    val label: String,
    val description: String,
    val flag: Boolean

)
