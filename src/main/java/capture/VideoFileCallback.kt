package capture

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.Serializable

/**
 * Hands the recorded video (or an empty optional when recording was cancelled) on to [consumer].
 */
class VideoFileCallback(val consumer: MNConsumer<Any?>, val kind: Int) : MNConsumer<MNOptional<LocalFileInfo>>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: MNOptional<LocalFileInfo>)
    {
        consumer.accept(value)
    }
}
