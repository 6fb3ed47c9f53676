/*
 * Picks one of two reactions when the consumer is called. The choice depends on the type fixed at
 * construction. Types 0 and 1 cast the value to CommandError. Any other type casts it to
 * LegacyButtonModel and hands off to a PostActionRunnable. A wrong value type makes acceptThrows
 * throw ClassCastException.
 */
package app.lambdas2

import app.dispatch5.ButtonCallback
import pelverix.PostActionRunnable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// type 0 and 1 show a command error, anything else starts the past due action
class ButtonErrorConsumer(
    val button: LegacyButtonComponent,
    val type: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * Fixes the type at 2, so acceptThrows always takes the else branch; featureProps does not
     * affect the result.
     */
    constructor(item: LegacyButtonComponent, featureProps: PastDuePopup) : this(
      item,
      2,
    )

    override fun acceptThrows(target: Any?) {
        when (type) {
            0 -> {
                val error = target as CommandError

                DialogUtil.showError(error)
                // Resets the button's model only after the dialog has been shown for this error.
                button.model.markIdle()
            }
            1 -> {
                val error = target as CommandError

                DialogUtil.showError(error)
                button.model.markIdle()
            }
            else -> {
                val result = target as LegacyButtonModel

                // The button is marked busy before the runnable runs, so it is already busy when
                // ButtonCallback type 3 starts.
                button.model.markBusy()

                PostActionRunnable(
                    ButtonCallback(button, 3),
                    4,
                ).run()
            }
        }
    }
}
