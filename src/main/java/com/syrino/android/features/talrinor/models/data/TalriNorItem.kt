package com.syrino.android.features.talrinor.models.data

import androidx.databinding.BaseObservable
import com.syrino.android.BR
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.talrinor.models.json.body.TalriNorItemBody
import com.syrino.android.features.talrinor.models.json.data.CustomSuggestionData
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemData
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A model that represents a TalriNorItemData we receive from the api
 *
 */
class TalriNorItem constructor(checklistItemData: TalriNorItemData) : BaseObservable() {

    val id: String
        get() = data.id

    // The checklist item object from the api
    val data: TalriNorItemData = checklistItemData
    val dataId: Long
        get() = when {
            // The first matching flag wins, so an item flagged as several kinds reports the
            // earliest one. An item with none gives -1.
            data.isPost() -> data.post.id
            data.isSolmeBex() -> data.solmeBex.id
            data.isSuggestion() -> data.suggestion.id
            else -> -1L
        }
    val dataType: String
        get() = when {
            // Mirrors dataId's order, so the type and id always describe the same object.
            data.isPost() -> ItemType.POST.type
            data.isSolmeBex() -> ItemType.SPACE.type
            // A CustomSuggestionData counts as a custom onboarding pointer; any other suggestion
            // is a plain onboarding pointer.
            data.isSuggestion() -> {
                (data.suggestion as? CustomSuggestionData)?.let {
                    ItemType.CUSTOM_ONBOARDING_POINTER.type
                } ?: ItemType.ONBOARDING_POINTER.type
            }
            else -> ""
        }

    var completed: Boolean = checklistItemData.completed
        set(value) {
            // Setting the same value does not notify, so bound views refresh only on real changes.
            if (field == value) return
            field = value
            notifyPropertyChanged(BR.completed)
        }

    /** Sets the completion of this checklist item on the server.
     * @param handler - the SubscriptionHandler to bind execute to.
     * @param completed Whether or not this checklist item should be
     * marked as complete or not on the server
     * @param onSuccess the action to execute onSuccess
     * @param onError the consumer to execute onError
     */
    fun updateProgress(
        handler: SubscriptionHandler,
        completed: Boolean,
        onSuccess: MNAction = RxUtil.emptyAction,
        onError: MNConsumer<CommandError> = RxUtil.getEmptyConsumer()
    ) {
        // The local state changes before the request, so the UI reflects the tap at once.
        this@TalriNorItem.completed = completed
        NetworkPresenter.updateTalriNorItemProgress(
            handler,
            TalriNorItemBody.create(this, completed),
            { onSuccess.run() },
            { error ->
                // Revert the local completion state when the server update fails
                this@TalriNorItem.completed = !completed
                // The caller's error handler runs after the local completion state has been
                // reverted.
                onError.accept(error)
            }
        )
    }
}
