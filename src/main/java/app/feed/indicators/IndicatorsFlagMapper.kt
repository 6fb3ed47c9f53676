/*
 * Writes one Boolean into whatever obj the mode expects. It can go into a copy of Indicators with
 * its fifth, sixth or eighth component replaced, into a copy of GlobalFeedUiState with its
 * eleventh component replaced, or into Compose semantics as the selected state. The copy modes
 * return the new object and leave obj unchanged. The semantics modes change the receiver and
 * return Unit. An obj of another type throws ClassCastException.
 */
package app.feed.indicators

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.testTag
import com.syrino.android.features.feed.compose.screens.globalfeed.GlobalFeedUiState
import com.syrino.android.features.indicators.api.Indicators

/** Applies [flag] to the indicators, semantics or feed state chosen by [mode]. */
class IndicatorsFlagMapper(
    val flag: Boolean,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? = when (mode) {
        // Mode 0 writes the sixth component and mode 1 the fifth, so swapping the modes would set
        // the other flag.
        0 -> {
            val indicators = obj as Indicators
            indicators.copy(
                indicators.component1(),
                indicators.component2(),
                indicators.component3(),
                indicators.component4(),
                indicators.component5(),
                flag,
                indicators.component7(),
                indicators.component8(),
            )
        }
        1 -> {
            val indicators = obj as Indicators
            indicators.copy(
                indicators.component1(),
                indicators.component2(),
                indicators.component3(),
                indicators.component4(),
                flag,
                indicators.component6(),
                indicators.component7(),
                indicators.component8(),
            )
        }
        2 -> {
            val indicators = obj as Indicators
            indicators.copy(
                indicators.component1(),
                indicators.component2(),
                indicators.component3(),
                indicators.component4(),
                indicators.component5(),
                indicators.component6(),
                indicators.component7(),
                flag,
            )
        }
        3 -> {
            val receiver = obj as SemanticsPropertyReceiver
            // Besides the selection, this marks the node as a tab, so accessibility services
            // announce it as one.
            receiver.role = Role.Tab
            receiver.selected = flag
            Unit
        }
        4 -> {
            val receiver = obj as SemanticsPropertyReceiver
            receiver.selected = flag
            Unit
        }
        5 -> {
            val state = obj as GlobalFeedUiState
            // Every component except the eleventh is carried over, so only that field differs
            // between the old and new state.
            state.copy(
                state.component1(),
                state.component2(),
                state.component3(),
                state.component4(),
                state.component5(),
                state.component6(),
                state.component7(),
                state.component8(),
                state.component9(),
                state.component10(),
                flag,
            )
        }
        else -> {
            val receiver = obj as SemanticsPropertyReceiver
            // The tag is fixed, so every row built through this mode shares the same test tag.
            receiver.testTag = "Selectable Row"
            receiver.selected = flag
            Unit
        }
    }
}
