package app.feed.indicators

import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope

/** Emits an empty list to the repository's flow. */
val emitEmptyIndicators: suspend CoroutineScope.() -> Unit = {
    IndicatorsRepository.snapshotFlow.emit(emptyList())
}
