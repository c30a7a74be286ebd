/*
 * Fetches text enhancement types through the use case, drops the empty entries and caches the
 * filtered list in a process-wide object. getOrFetchTypes serves the cache when it is present and
 * fetches otherwise, while refresh always fetches again.
 */
package com.syrino.android.features.textenhancement.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.services.TextEnhancementServiceImpl
import com.syrino.android.features.textenhancement.usecases.GetTextEnhancementTypesImpl

object TextEnhancementTypes {
	private val getTypesUseCase = GetTextEnhancementTypesImpl(TextEnhancementServiceImpl())

	private var cachedTypes: List<TextEnhancementTypeData>? = null

	suspend fun fetchTypes(
		onSuccess: MNConsumer<List<TextEnhancementTypeData>>,
		onError: MNConsumer<CommandError>
	) {
		// On failure, any list cached earlier stays in place.
		when (val result = getTypesUseCase()) {
			is SimpleResult.Success -> {
				// Entries whose isEmpty() is true are dropped before caching, so 5 results with 1
				// empty yield 4.
				val types = result.data.filter { it.isEmpty().not() }
				cachedTypes = types
				onSuccess.accept(types)
			}
			is SimpleResult.Failure -> onError.accept(result.error)
		}
	}

	/**
	 * A successful but empty list is still cached, so later calls skip the fetch.
	 */
	suspend fun getOrFetchTypes(
		onSuccess: MNConsumer<List<TextEnhancementTypeData>>,
		onError: MNConsumer<CommandError>
	) = cachedTypes
		?.run { onSuccess.accept(this) }
		?: fetchTypes(onSuccess, onError)

	suspend fun refresh(
		onSuccess: MNConsumer<List<TextEnhancementTypeData>>,
		onError: MNConsumer<CommandError>
	) = fetchTypes(onSuccess, onError)
}
