/*
 * A singleton, so the loaded list, the page counter and the unread count are shared by all
 * callers. fetchNext asks NetworkPresenter for page pageState and suspends on a
 * CompletableDeferred. completeWithNotifications appends a page, advances the counter and
 * completes such a deferred with a PageLoadResult. Marking notifications as read updates items in
 * place and lowers the unread count, then announces the change on the application event bus.
 */
package com.syrino.android.features.notifications

import androidx.compose.runtime.mutableIntStateOf
import app.network.callbacks.DeferredResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent
import com.syrino.android.features.notifications.api.NotificationUpdateEvent
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * The user's notifications, page by page, and the count of unread ones.
 */
object NotificationManager : ListIndexablePageableModel<NotificationData>()
{
    /**
     * The page size sent with each request; a page with at least this many items means another may
     * follow.
     */
    private const val PER_PAGE = 20

    /**
     * The page number the next fetch asks for; it starts at 1, and clear resets it to 1.
     */
    private val pageState = mutableIntStateOf(1)
    private val unreadCountState = mutableIntStateOf(0)

    override val nextPageLoadStrategy = PageLoadStrategy { fetchNext() }

    /**
     * Null because the list only pages forward.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * Fetches the next page of notifications and adds it to [items].
     */
    suspend fun fetchNext(): PageLoadResult
    {
        // Bridges the callback API to this suspend function: the call returns at once, and await
        // suspends until the deferred is completed.
        val deferred = CompletableDeferred<Any?>()
        @Suppress("UNCHECKED_CAST")
        NetworkPresenter.getNotifications(
            MBApplication.mainActivity,
            DeferredResultConsumer(deferred, 8) as MNConsumer<ListData<NotificationData>>,
            DeferredResultConsumer(deferred, 9) as MNConsumer<CommandError>,
            pageState.intValue,
            PER_PAGE
        )
        return deferred.await() as PageLoadResult
    }

    fun completeWithNotifications(deferred: CompletableDeferred<Any?>, data: ListData<*>)
    {
        @Suppress("UNCHECKED_CAST")
        val notifications = data.items as List<NotificationData>
        items.addAll(notifications)
        // The counter advances only here, so a fetch that does not reach this asks for the same
        // page next time. For example, 20 items on page 1 give Success(20, true) and make page 2
        // the next request; 7 items give Success(7, false).
        pageState.intValue++
        deferred.complete(PageLoadResult.Success(notifications.size, notifications.size >= PER_PAGE))
    }

    /**
     * Loads the first page again; [onResult] gets the result of the load.
     */
    @JvmStatic
    @JvmOverloads
    fun refresh(onResult: ((Any?) -> Unit)? = null)
    {
        // clear runs first, so the fetch starts again from page 1 on an empty list.
        clear()
        MBApplication.getScope().launch {
            val result = nextPageLoadStrategy.fetchMore()
            onResult?.invoke(result)
        }
    }

    override fun clear()
    {
        super.clear()
        // The strategy is cleared too, along with the page number, so no paging state outlives the
        // list.
        nextPageLoadStrategy.clear()
        pageState.intValue = 1
    }

    fun hasUnreadNotifications(): Boolean = unreadCountState.intValue > 0

    fun forceSetUnreadNotificationsCount(count: Int)
    {
        unreadCountState.intValue = count
    }

    fun broadcastNotificationUpdate()
    {
        MBApplication.getEventBus().send(NotificationUpdateEvent(true), MBApplication.getScope())
    }

    @JvmOverloads
    fun markNotificationAsRead(notificationId: Long, originMethod: String = "")
    {
        NetworkPresenter.readNotification(
            MBApplication.mainActivity,
            notificationId,
            originMethod,
            {
                val index = items.indexOfFirst { it.id == notificationId }
                // Only an unread item lowers the count, so a repeated success is not counted
                // twice, and coerceAtLeast keeps a count of 0 at 0.
                if (index >= 0 && !items[index].isRead)
                {
                    items[index] = items[index].copy(isRead = true)
                    unreadCountState.intValue = (unreadCountState.intValue - 1).coerceAtLeast(0)
                }
                // The event goes out even when the notification is not among the loaded pages.
                MBApplication.getEventBus().send(NotificationMarkedAsReadEvent(notificationId), MBApplication.getScope())
                broadcastNotificationUpdate()
            },
            {}
        )
    }

    fun markAllAsRead(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.markAllNotificationsAsRead(
            handler,
            {
                // Every loaded item is replaced with a read copy, and the count is set to zero,
                // before onSuccess runs.
                items.replaceAll { it.copy(isRead = true) }
                unreadCountState.intValue = 0
                broadcastNotificationUpdate()
                onSuccess.run()
            },
            onError
        )
    }
}
