/*
 * Turns the callback calls of NetworkPresenter into suspend functions: each method builds a
 * CompletableDeferred, lets the success or error callback complete it, then awaits it.
 */
package com.syrino.android.features.textenhancement.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.json.request.TextEnhancementRequestBody
import kotlinx.coroutines.CompletableDeferred

class TextEnhancementServiceImpl : TextEnhancementService {

  override suspend fun getTextEnhancementTypes(): SimpleResult<List<TextEnhancementTypeData>, CommandError> {
    // await suspends until one of the callbacks completes the deferred, and if neither callback
    // runs, the caller stays suspended; on success the items are copied into a list.
    return CompletableDeferred<SimpleResult<List<TextEnhancementTypeData>, CommandError>>().also { deferred ->
      NetworkPresenter.getTextEnhancementTypes(
        MBApplication.mainActivity,
        { deferred.complete(SimpleResult.Success(it.items.toList())) },
        { deferred.complete(SimpleResult.Failure(it)) }
      )
    }.await()
  }

  override suspend fun enhanceText(
    text: String,
    enhancementType: String
  ): SimpleResult<String, CommandError> {
    return CompletableDeferred<SimpleResult<String, CommandError>>().also { deferred ->
      NetworkPresenter.enhanceText(
        MBApplication.mainActivity,
        TextEnhancementRequestBody().apply {
          // this. names the body's field, while the bare name resolves to the parameter, because
          // Kotlin ranks locals above the receiver's members.
          this.text = text
          this.enhancementType = enhancementType
        },
        { deferred.complete(SimpleResult.Success(it.text)) },
        { deferred.complete(SimpleResult.Failure(it)) }
      )
    }.await()
  }

}
