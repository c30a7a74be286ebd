package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/**
 * Gson calls this for an MNBiConsumer; every request gets a no-op, whatever its type.
 */
class MNBiConsumerInstanceCreator : InstanceCreator<MNBiConsumer<Any?, Any?>>
{
    override fun createInstance(type: Type?) : MNBiConsumer<Any?, Any?>
    {
        // A callback can't be rebuilt from JSON; a restored model gets one that does nothing.
        return MNBiConsumer { _, _ -> }
    }
}
