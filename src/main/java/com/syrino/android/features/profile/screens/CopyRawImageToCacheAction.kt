/*
 * Wraps the cache copy as a no-argument callback: each invoke launches a new coroutine in scope
 * that runs a fresh CopyRawImageToCacheJob with the held context, resource and callback.
 */
package com.syrino.android.features.profile.screens

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CopyRawImageToCacheAction(
    @JvmField val scope: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val resourceId: Int,
    @JvmField val onComplete: Function1<String, Unit>
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            CopyRawImageToCacheJob(context = context, resourceId = resourceId, onComplete = onComplete).run()
        }
    }
}
