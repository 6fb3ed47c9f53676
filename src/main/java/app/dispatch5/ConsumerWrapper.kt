/*
 * Consumes a value by running the wrapped ActionWithTitle's action and ignores the value itself.
 * The selector only decides whether a debug log line is written first, which happens for selectors
 * 3 and 5. Every other value, including unknown ones, just runs the action.
 */
package app.dispatch5

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import timber.log.Timber
import java.io.Serializable

class ConsumerWrapper(
        val selector: Int,
        val action: ActionWithTitle
) : MNConsumer<Any>, Serializable {
    /**
     * The argument t is never read.
     */
    override fun acceptThrows(t: Any) {
        when (selector) {
            0 -> {
                this.action.action.run()
            }
            1 -> {
                this.action.action.run()
            }
            2 -> {
                this.action.action.run()
            }
            3 -> {
                Timber.d("Contact Support Button Clicked")
                this.action.action.run()
            }
            4 -> {
                this.action.action.run()
            }
            5 -> {
                Timber.d("Contact Support Clicked")
                this.action.action.run()
            }
            else -> {
                this.action.action.run()
            }
        }
    }
}
