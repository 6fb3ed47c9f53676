package app.feed.indicators

import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope

/** Emits a list copy of the current indicators of all spaces to the repository's flow. */
val emitIndicatorsSnapshotCopy: suspend CoroutineScope.() -> Unit = {
    IndicatorsRepository.snapshotFlow.emit(IndicatorsRepository.indicators.values.toList())
}
