package app.ui.bindings

import com.syrino.android.ui.components.HtmlComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Loads an HTML component's page in its lifecycle scope: the component is rendered and populated
 * (which loads its model's HTML when it changed), then [callback] runs.
 */
class HtmlLoadRoutine(
    private val component: HtmlComponent,
    private val callback: BackPressedCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        component.renderAndPopulate()
        callback()
    }
}
