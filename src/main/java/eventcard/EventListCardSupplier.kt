/*
 * Supplies a value on demand for an event list card component: switchIndex 0 binds a view binding
 * to the card's root view, and any other index resolves a dimension.
 */
package eventcard

import com.syrino.android.databinding.ComponentEventListCardBinding
import com.syrino.android.features.events.components.eventlistcard.EventListCardComponent

class EventListCardSupplier(
    private val component: EventListCardComponent,
    private val switchIndex: Int,
) : Function0<Any?> {

    override fun invoke(): Any? = when (switchIndex) {
        0 -> ComponentEventListCardBinding.bind(component.rootView)
        // Raw dimen resource id
        else -> component.resolveDimen(2131165343)
    }
}
