package media.video.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.VideoAssetData
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * Mode 0 stores a video asset built from the store result, mode 1 stores the grant,
 * any other mode copies the upload id into the stored grant. The action runs afterwards.
 */
class ResultHandler(val resultRef: Ref.ObjectRef<Any?>,
                    val resultAction: MNAction?,
                    val mode: Int) : MNConsumer<Any?>, Serializable
{
    // Each mode casts the result. A result of the wrong type throws before the action runs.
    // resultAction must be non-null in every mode.
    override fun acceptThrows(result: Any?)
    {
        when (mode)
        {
            0 ->
            {
                resultRef.element = VideoAssetData.createVideoAssetFromKalturaStore(result as KalturaStoreUploadData)
                resultAction!!.run()
            }
            1 ->
            {
                resultRef.element = result as KalturaGrantData
                resultAction!!.run()
            }
            else ->
            {
                // resultRef must already hold a grant. The grant is changed in place, so every
                // holder of the same ref sees the new upload id.
                val uploadData = result as KalturaUploadData
                (resultRef.element as KalturaGrantData).uploadId = uploadData.id
                resultAction!!.run()
            }
        }
    }
}
