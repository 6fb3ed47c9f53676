/*
 * Composable renderer that draws one drilldown item with DefaultItemRenderer. Kind 0 passes
 * IgnoreErrorCallback(15) and continuation type 0; any other kind passes ValueMapper(13) and
 * continuation type 6.
 */
package app.dispatch2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.live.callbacks.ValueMapper
import app.ui.lambdas.IgnoreErrorCallback
import com.syrino.android.ui.components.drilldownselection.DefaultItemRenderer
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

/**
 * Default drilldown item renderer; [kind] selects the custom fields (0) or location screen variant.
 */

class DrilldownItemRenderer(
  val model: DrilldownSelectionModel<*>,
  val onSelect: () -> Unit,
  val kind: Int
) {

  @Composable
  operator fun invoke(data: DrilldownRendererData<*>) {
    when (kind) {
      0 -> {
        val onSelect = remember { IgnoreErrorCallback(15) }
        // The continuation is remembered with this.onSelect as its key, so it is rebuilt only when
        // that callback changes. The local onSelect shadows the property and is created once.
        return DefaultItemRenderer(data, onSelect, model, remember(this.onSelect) { FetchAboutMeQuestionsContinuation(this.onSelect, 0) })
      }

      else ->  {
        val onSelect = remember { ValueMapper(13) }
        return DefaultItemRenderer(data, onSelect, model, remember(this.onSelect) { FetchAboutMeQuestionsContinuation(this.onSelect, 6) })
      }
    }
  }
}
