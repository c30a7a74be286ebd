package com.syrino.android.ui.components.collection

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.lang.ref.WeakReference

/**
 * Model of a [CollectionComponent], tied to the screen it serves. M is the item model type.
 */
class CollectionModel<M> private constructor(handler: SubscriptionHandler) :
    BaseComponentModel<CollectionModel<M>>() {

    /**
     * Weak, so the model does not keep a closed screen alive.
     */
    private val handlerReference = WeakReference(handler)

    /**
     * Null once the handler has been garbage collected, so every use has to allow for null.
     */
    val handler: SubscriptionHandler?
        get() = handlerReference.get()

    /**
     * The constructor is private, so createFor is the only way to build a model.
     */
    companion object {
        @JvmStatic
        fun <M> createFor(handler: SubscriptionHandler): CollectionModel<M> = CollectionModel(handler)
    }
}
