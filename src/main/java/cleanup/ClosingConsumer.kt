package cleanup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Ends a request whose upload stream is still open: [closer] runs first (closing the stream and its
 * descriptor), then the request's outcome goes on to [target]. [kind] tells the two ends apart
 * (26: the result, 27: the error).
 */
class ClosingConsumer<T>(
    val closer: MNAction,
    val target: MNConsumer<T>,
    val kind: Int,
) : MNConsumer<T>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: T)
    {
        closer.run()
        target.accept(value)
    }
}
