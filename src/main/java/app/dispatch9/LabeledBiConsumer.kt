/*
 * Passes each value on to a two-argument consumer together with a fixed label, casting it by kind:
 * 0 expects EmbeddedLinkData and any other kind expects CommandError.
 */
package app.dispatch9

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EmbeddedLinkData
import java.io.Serializable

internal class LabeledBiConsumer(
    private val consumer: MNBiConsumer<String, Any>,
    private val label: String,
    private val kind: Int,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(arg: Any) {
        when (kind) {
            0 -> {
                consumer.accept(label, arg as EmbeddedLinkData)
            }
            else -> {
                // A mismatched value throws ClassCastException before the consumer is called.
                consumer.accept(label, arg as CommandError)
            }
        }
    }
}
