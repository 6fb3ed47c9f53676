/*
 * Refreshes the shared LanritorIndicatorState each time it is invoked from a coroutine.
 */
package app.lanritor.chat

import com.syrino.android.features.lanritor.data.LanritorIndicatorState

class IndicatorStateRefresher {
    suspend operator fun invoke() {
        LanritorIndicatorState.refresh()
    }
}
