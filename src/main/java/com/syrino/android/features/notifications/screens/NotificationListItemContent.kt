/*
 * Supplies the item content lambda for a lazy list of notifications. Given a slot index, it reads
 * the matching notification from the captured list and composes one notification row for it
 * through the passed composer.
 */
package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.runComposable
import com.syrino.android.data.json.NotificationData
import com.syrino.android.ui.compose.components.listitems.NotificationListItemComponent
import com.syrino.android.ui.compose.components.listitems.NotificationListItemModel

/**
 * The list is fixed when this object is built, so showing a changed list needs a new instance.
 */
class NotificationListItemContent(
    val items: List<NotificationData>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The index comes from the lazy list and must be less than items.size.
        val item = items[index]

        // A new list-item model is built from the data on every composition of this item.
        composer.runComposable { NotificationListItemComponent(model = NotificationListItemModel.fromNotificationData(item)) }
    }
}
