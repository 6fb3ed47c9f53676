package app.feed.indicators

import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope

/** Emits the current indicators of all spaces to the repository's flow. */
val emitIndicatorsSnapshot: suspend CoroutineScope.() -> Unit = {
    IndicatorsRepository.snapshotFlow.emit(IndicatorsRepository.indicators.values.toList())
}
