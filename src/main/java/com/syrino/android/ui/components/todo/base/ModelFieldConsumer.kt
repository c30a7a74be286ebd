/*
 * A Serializable adapter that, given a consumer, reads the one field of the wrapped model chosen
 * by the numeric id and passes that value to the consumer.
 */
package com.syrino.android.ui.components.todo.base

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

class ModelFieldConsumer(private val model: BaseComponentModel<*>, private val propertyNameId: Int) : MNConsumer<Any>, Serializable
{
    override fun acceptThrows(propertyConsumer: Any)
    {
        // The cast is unchecked, so an argument that is not an MNConsumer throws
        // ClassCastException here.
        val consumer = propertyConsumer as MNConsumer<Any?>
        // Several ids map to the same field, and any unlisted id falls back to visibilityFlag.
        when (propertyNameId)
        {
            0 -> consumer.accept(model.dirty)
            1 -> consumer.accept(model.transparency)
            2 -> consumer.accept(model.enabled)
            3 -> consumer.accept(model.animation)
            4 -> consumer.accept(model.visibilityFlag)
            5 -> consumer.accept(model.isBusy())
            6 -> consumer.accept(model.visibilityFlag)
            7 -> consumer.accept(model.visibilityFlag)
            8 -> consumer.accept(model.isBusy())
            9 -> consumer.accept(model.animation)
            else -> consumer.accept(model.visibilityFlag)
        }
    }
}
