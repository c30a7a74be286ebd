package app.icon

import androidx.compose.runtime.MutableState
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.flow.collectLatest

/**
 * Keeps the state in step with whether any indicator has activity
 */
internal suspend fun watchIndicatorActivity(hasActivity: MutableState<Boolean>) {
     // collectLatest cancels an unfinished update when a new list arrives, so only the newest list
     // sets the state.
     IndicatorsRepository.indicatorsFlow
         .collectLatest(indicatorActivityLatestCollector(hasActivity))
}
