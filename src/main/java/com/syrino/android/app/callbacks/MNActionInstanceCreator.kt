package com.syrino.android.app.callbacks

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/**
 * Gson calls this when an MNAction has to be created; the type is ignored.
 */
class MNActionInstanceCreator : InstanceCreator<MNAction>
{
    override fun createInstance(type: Type?) : MNAction
    {
        // A callback can't be rebuilt from JSON; a restored model gets one that does nothing.
        return MNAction { }
    }
}
