/*
 * Exposes the loader's fetchNext as a suspend function returning whatever it returns.
 */
package app.cheers.loader

import com.syrino.android.features.cheers.models.CheerLoader

suspend fun fetchNextCheers(loader: CheerLoader) = loader.fetchNext()
