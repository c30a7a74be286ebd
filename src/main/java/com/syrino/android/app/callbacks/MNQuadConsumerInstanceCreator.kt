package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/**
 * Gson calls this for an MNQuadConsumer; all four arguments are ignored by the returned no-op.
 */
class MNQuadConsumerInstanceCreator : InstanceCreator<MNQuadConsumer<Any?, Any?, Any?, Any?>>
{
    override fun createInstance(type: Type?) : MNQuadConsumer<Any?, Any?, Any?, Any?>
    {
        // A callback can't be rebuilt from JSON; a restored model gets one that does nothing.
        return MNQuadConsumer { _, _, _, _ -> }
    }
}
