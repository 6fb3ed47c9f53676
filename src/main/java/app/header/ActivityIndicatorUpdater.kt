/*
 * Copies the global activity flag from IndicatorsRepository onto the title component's activity
 * marker.
 */
package app.header

import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.ui.components.headers.TitleComponent

class ActivityIndicatorUpdater(
    val component: TitleComponent,
) {
    suspend fun invoke(items: List<*>) {
        if (IndicatorsRepository.hasAnyActivity) {
            component.setHasActivity(true)
        } else {
            component.setHasActivity(false)
        }
        // This runs after either branch, so the model is marked dirty even when the flag did not
        // change.
        component.getModel().markDirty()
    }
}
