package consumers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.Spaces
import java.io.Serializable

/**
 * Runs once a space's after-fetch handling has finished: the space is cached, then delivered to
 * [consumer], as spaces without that handling are.
 */
class SpaceAfterFetchCallback(val space: Space, val consumer: MNConsumer<Any?>) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        Spaces.cache(space)
        consumer.accept(space)
    }
}
