package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/**
 * Gson calls this for an MNTriConsumer; all three arguments are ignored by the returned no-op.
 */
class MNTriConsumerInstanceCreator : InstanceCreator<MNTriConsumer<Any?, Any?, Any?>>
{
    override fun createInstance(type: Type?) : MNTriConsumer<Any?, Any?, Any?>
    {
        // A callback can't be rebuilt from JSON; a restored model gets one that does nothing.
        return MNTriConsumer { _, _, _ -> }
    }
}
