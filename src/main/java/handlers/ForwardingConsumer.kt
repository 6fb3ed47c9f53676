package handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Failure step that hands [component] on to [consumer] whatever the error was; [kind] 16 is the
 * personal link resolution, whose failures go to the link-edit consumer.
 */
class ForwardingConsumer<T>(val consumer: MNConsumer<T>, val component: T, val kind: Int) : MNConsumer<CommandError>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError)
    {
        consumer.accept(component)
    }
}
