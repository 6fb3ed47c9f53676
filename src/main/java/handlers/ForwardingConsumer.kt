package handlers

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Failure step of a link resolution (the link and the error) that hands [component] on to
 * [consumer] whatever the error was; [kind] 16 is the personal link resolution, whose failures go
 * to the link-edit consumer.
 */
class ForwardingConsumer<T>(val consumer: MNConsumer<T>, val component: T, val kind: Int) : MNBiConsumer<String, CommandError>, Serializable
{
    override fun accept(first: String, second: CommandError)
    {
        consumer.accept(component)
    }
}
