package debounce

import com.syrino.android.app.callbacks.MNQuadConsumer
import java.io.Serializable

/**
 * Four-value consumer that ignores its values; the default that deserialized objects get in
 * place of a callback that could not be restored.
 */
class DefaultQuadConsumer : MNQuadConsumer<Any?, Any?, Any?, Any?>, Serializable
{
    override fun accept(first: Any?, second: Any?, third: Any?, fourth: Any?)
    {
    }
}
