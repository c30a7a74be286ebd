package com.syrino.android.features.talrinor.models.data

import androidx.databinding.BaseObservable
import com.syrino.android.BR
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.User
import com.syrino.android.features.talrinor.api.TalriNorProgressUpdatedEvent
import com.syrino.android.features.talrinor.models.json.data.TalriNorData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * A data source for a paged list of TalriNorItems that maintains the checklist completion progress
 *
 */
class TalriNor private constructor() : BaseObservable(), LegacyIndexablePageableModel<TalriNorItem> {

    // The Current page we have loaded
    private var currentPage = 1

    // The list of checklist items which we show in the Checklist UI element
    private val checklistItems = mutableListOf<TalriNorItem>()

    /** The total number of completed checklist items that this user has */
    var totalCompletedCount: Int = -1
        set(value) {
            // -1 means not yet known. Negative or unchanged values are ignored, so only a real
            // change refreshes the progress binding and sends the progress event.
            if (value > -1 && totalCompletedCount != value) {
                field = value
                notifyPropertyChanged(BR.progress)
                MBApplication.eventBus.send(TalriNorProgressUpdatedEvent, MBApplication.scope)
            }
        }

    /** The total number of checklist items that this user currently has */
    var totalCount: Int = -1
        set(value) {
            // Only positive totals are accepted, so a zero or negative total never overwrites a
            // known one.
            if (value > 0 && totalCount != value) field = value
        }

    /** Whether or not the InfiniteList can load more items */
    override var hasNext: Boolean = true

    override val loadStrategy: InfiniteLoadStrategy
        get() = InfiniteLoadStrategy.FORWARD

    override val hasPrevious: Boolean
        get() = false

    /** Clears the item list and resets the current page */
    override fun clear() {
        checklistItems.clear()
        currentPage = 1
        hasNext = true
    }

    /**
     * Fetches the next TalriNor with a page size of 20 and
     * adds them to checklistItems
     * @param handler - the SubscriptionHandler to bind fetch to.
     * @param onSuccess the consumer to execute onSuccess passing the size of the new checklist items page
     * @param onError the consumer to execute onError
     */
    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Requests currentPage with 20 items per page. The page counter advances in appendFetched,
        // not here.
        NetworkPresenter.fetchTalriNor(
            handler,
            currentPage,
            20,
            { appendFetched(this, onSuccess, it) },
            { onError.accept(it) }
        )
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = Unit

    /**
     * Gets total count and progress info from the server
     * @param handler - the SubscriptionHandler to bind fetch to.
     * @param onSuccess the consumer to execute onSuccess
     * @param onError the consumer to execute onError
     */
    fun fetchProgress(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int> = MNConsumer { },
        onError: MNConsumer<CommandError> = MNConsumer { }
    ) {
        // Requests page 1 with one item only to read the totals. The loaded items and currentPage
        // are left untouched.
        NetworkPresenter.fetchTalriNor(
            handler,
            SINGLE_ITEM,
            SINGLE_ITEM,
            {
                updateProgress(it.totalCount, it.totalCompletedCount)
                onSuccess.accept(it.items.size)
            },
            { onError.accept(it) }
        )
    }

    /**
     * Brings the progress totals in line with the server, without touching the loaded items, so
     * the progress follows changes made from the checklist.
     */
    suspend fun sync() {
        val result = fetchPage(SINGLE_ITEM, SINGLE_ITEM) ?: return
        updateProgress(result.totalCount, result.totalCompletedCount)
    }

    /**
     * Loads the checklist again from its first page; bound views are told once it is in. On an
     * error the loaded items are kept.
     */
    suspend fun refresh() {
        val result = fetchPage(FIRST_PAGE, PAGE_SIZE) ?: return
        clear()
        appendFetched(this, MNConsumer { }, result)
        notifyChange()
    }

    private suspend fun fetchPage(page: Int, perPage: Int): TalriNorData? =
        suspendCancellableCoroutine { continuation ->
            NetworkPresenter.fetchTalriNor(
                null,
                page,
                perPage,
                { continuation.resume(it) },
                { error ->
                    Timber.w("Could not fetch the checklist: ${error.message}")
                    continuation.resume(null)
                }
            )
        }

    /** Gets a [TalriNorItem] in [checklistItems] by [id] */
    operator fun get(id: String): TalriNorItem {
        // An unknown id yields a fresh empty item that is not in the list, so changes made to it
        // affect nothing shown.
        return checklistItems.find { it.id == id } ?: TalriNorItem(TalriNorItemData())
    }

    override operator fun iterator(): Iterator<TalriNorItem> = checklistItems.iterator()

    override val count: Int get() = checklistItems.size

    /** The percentage of [totalCompletedCount] vs [totalCount] **/
    val progress: Int
        get() = when {
            // An unknown or zero total gives 0. Otherwise the result is truncated, for example 3
            // of 7 gives 300 / 7 = 42.
            totalCompletedCount <= 0 || totalCount <= 0 -> EMPTY_PROGRESS
            else -> (( (totalCompletedCount.toFloat() * COMPLETE_PROGRESS) / totalCount).toInt())
        }

    /** Whether or not we have finished the checklist **/
    val isComplete: Boolean
        get() = User.current().isTalriNorComplete() || progress >= COMPLETE_PROGRESS

    /** Whether or not the user has total count checklist items **/
    val isEmpty: Boolean
        get() = totalCount <= 0

    override fun getItem(index: Int): TalriNorItem {
        // An out-of-range index returns an empty placeholder item instead of throwing.
        return when(index >= 0 && index < checklistItems.size) {
            true -> checklistItems[index]
            false -> TalriNorItem(TalriNorItemData())
        }
    }

    override fun getItemPosition(item: TalriNorItem): Int = checklistItems.indexOf(item)

    /** Updates the [TalriNor]'s item from the data provided if it hasn't been completed. */
    fun updateFromRealtime(data: TalriNorItemUpdateData) {
        // Once the checklist is complete, realtime updates are ignored, so progress cannot move
        // back.
        if (isComplete) return

        // The total is set before the completed count so that the progress notification fired by
        // the completed-count setter already uses the new total.
        totalCount = data.totalCount
        totalCompletedCount = data.totalCompletedCount
        get(data.id).completed = data.completed
    }

    /** Updates the progress totals. */
    fun updateProgress(totalCount: Int, totalCompletedCount: Int) {
        // As with realtime updates, totals stop changing once the checklist is complete.
        if (isComplete) return

        this.totalCount = totalCount
        this.totalCompletedCount = totalCompletedCount
    }

    companion object {
        private const val EMPTY_PROGRESS = 0
        private const val COMPLETE_PROGRESS = 100
        private const val SINGLE_ITEM = 1
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun create(): TalriNor = TalriNor()

        /** Appends the fetched welcome checklist page to the checklist's items, updates the progress totals,
         * advances the current page and passes the page size to the consumer */
        fun appendFetched(
            checklist: TalriNor,
            consumer: MNConsumer<Int>,
            result: TalriNorData
        ) {
            Timber.d("Fetched ${result.items.size} checklist items...")
            // An empty page marks the end of paging. Further fetches stay off until clear() resets
            // hasNext.
            checklist.hasNext = result.items.isNotEmpty()
            checklist.checklistItems.addAll(result.items.map { TalriNorItem(it) })
            // Totals are refreshed from every fetched page, subject to the setters' filters.
            checklist.updateProgress(result.totalCount, result.totalCompletedCount)
            // The page advances even when the page came back empty.
            ++checklist.currentPage
            consumer.accept(result.items.size)
        }
    }
}
