package app.composer.listeners

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import java.io.Serializable

/**
 * Completion of the promo card's space navigation: marks the card's model dirty so that it is
 * redrawn after an accept or a join.
 */
class PromoCardRedrawAction(
    val component: LegacyPromoCardComponent
) : MNAction, Function0<Unit>, Serializable {
    override fun runThrows() {
        component.model.markDirty()
    }

    override fun invoke() {
        run()
    }
}
