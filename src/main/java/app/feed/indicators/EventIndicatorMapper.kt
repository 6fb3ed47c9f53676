/*
 * Works as a function object whose mode picks one of two jobs. Modes 0 and 1 return a copy of an
 * Indicators with its fourth component replaced by the held event. Any other mode fills a
 * DateTileView from that event. An obj of the wrong type for the mode throws ClassCastException.
 */
package app.feed.indicators

import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.ui.views.DateTileView

/** Sets [event] as the upcoming event of the indicators, or shows it on a date tile. */
class EventIndicatorMapper(
    private val event: Event?,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? = when (mode) {
        // The other seven components carry over unchanged, and a null event is stored as null.
        0 -> {
            val indicators = obj as Indicators
            indicators.copy(
                indicators.component1(),
                indicators.component2(),
                indicators.component3(),
                event,
                indicators.component5(),
                indicators.component6(),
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
                event,
                indicators.component5(),
                indicators.component6(),
                indicators.component7(),
                indicators.component8(),
            )
        }
        else -> {
            val view = obj as DateTileView
            // The event must be non-null here, or !! throws NullPointerException; this branch
            // returns Unit, not the view.
            view.populateFromModel(event!!.getDateTileModel(true))
            Unit
        }
    }
}
