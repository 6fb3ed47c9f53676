package progress

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaGrantData
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * Progress of one chunk of a chunked video upload (the chunk's percent; its bytes are already on
 * the chunk), turned into the progress of the whole file: the bytes sent over all chunks of the
 * grant in [grantRef], in percent of [targetSize], go to [progressConsumer]. [kind] names the call
 * site (4: the chunk upload).
 */
class ProgressCallback(
    val progressConsumer: MNConsumer<Any?>,
    val grantRef: Ref.ObjectRef<Any?>,
    val targetSize: Long,
    val kind: Int,
) : MNConsumer<Int>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: Int)
    {
        progressConsumer.accept((grantRef.element as KalturaGrantData).computeOverallProgress(targetSize))
    }
}
