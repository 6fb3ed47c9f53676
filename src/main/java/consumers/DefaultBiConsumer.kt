package consumers

import com.syrino.android.app.callbacks.MNBiConsumer
import java.io.Serializable

/**
 * Two-value consumer that ignores its values; the default that deserialized objects get in
 * place of a callback that could not be restored. [kind] 18 is the Gson default.
 */
class DefaultBiConsumer(val kind: Int) : MNBiConsumer<Any?, Any?>, Serializable
{
    override fun accept(first: Any?, second: Any?)
    {
    }
}
