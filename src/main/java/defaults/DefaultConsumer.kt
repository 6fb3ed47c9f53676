package defaults

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Consumer that ignores its value; the default that deserialized objects get in place of a
 * callback that could not be restored. [kind] 1 is the Gson default.
 */
class DefaultConsumer(val kind: Int) : MNConsumer<Any?>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: Any?)
    {
    }
}
