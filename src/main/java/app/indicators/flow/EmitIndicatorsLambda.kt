/*
 * Suspending coroutine block that copies the repository's indicator map values into a list and
 * emits them.
 */
package app.indicators.flow

import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope

val emitIndicatorsLambda: suspend CoroutineScope.() -> Unit = {
  IndicatorsRepository.indicatorsFlow.emit(IndicatorsRepository.indicators.values.toList())
}
