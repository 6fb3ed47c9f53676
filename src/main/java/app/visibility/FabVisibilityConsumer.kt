/*
 * Shows or hides a floating action button from a callback value, then marks the model dirty. With
 * kind 0 the value must be a list, and the button is shown only when the list has items. Any other
 * kind treats the value as an error and always hides the button.
 */
package app.visibility

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import java.io.Serializable

class FabVisibilityConsumer(
    val model: FloatingActionButtonModel,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                // A value that is not a ListData throws ClassCastException here, before the model
                // is touched.
                val list = value as ListData<*>

                // Logic: if (list.isEmpty()) gone() else show()
                if (list.isEmpty()) {
                    model.gone()
                } else {
                    model.show()
                }

                model.markDirty()
            }
            else -> {
                // The cast only checks the type, so a non-error value for a non-zero kind throws.
                value as CommandError

                // Logic: error -> gone()
                model.gone()

                model.markDirty()
            }
        }
    }
}
