package handlers

import com.syrino.android.app.callbacks.MNTriConsumer
import java.io.Serializable

/**
 * Three-value consumer that ignores its values; the default that deserialized objects get in
 * place of a callback that could not be restored. [kind] 1 is the Gson default.
 */
class ConstantTriConsumer(val kind: Int) : MNTriConsumer<Any?, Any?, Any?>, Serializable
{
    override fun accept(first: Any?, second: Any?, third: Any?)
    {
    }
}
