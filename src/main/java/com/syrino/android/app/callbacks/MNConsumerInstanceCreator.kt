package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/**
 * Gson calls this for an MNConsumer; every request gets a no-op.
 */
class MNConsumerInstanceCreator : InstanceCreator<MNConsumer<Any?>>
{
    override fun createInstance(type: Type?) : MNConsumer<Any?>
    {
        // A callback can't be rebuilt from JSON; a restored model gets one that does nothing.
        return MNConsumer { }
    }
}
