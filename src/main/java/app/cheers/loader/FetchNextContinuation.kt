/*
 * Suspends until the given loader's fetchNext call completes and returns its result.
 */
package app.cheers.loader

import com.syrino.android.features.cheers.models.CheerLoader

suspend fun FetchNextContinuation(loader: CheerLoader) = loader.fetchNext()
