/*
 * Finalizes an upload by sending the grant's upload id, upload URL and session to
 * NetworkPresenter.kalturaStoreUpload. It must run after the grant request and the chunk uploads,
 * because it reads the KalturaGrantData they filled in and updated. The video asset that
 * ResultHandler builds from the response ends up in resultRef.
 */
package media.video.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.internal.Ref
import java.io.Serializable

class KalturaStoreAction(val subscriptionHandler: SubscriptionHandler,
                         val groupId: Long,
                         val grantRef: Ref.ObjectRef<Any?>,
                         val assetStyle: AssetStyle,
                         val resultRef: Ref.ObjectRef<Any?>) : MNBiConsumer<MNAction?, MNConsumer<CommandError>?>, Serializable
{
    override fun accept(action: MNAction?, errorConsumer: MNConsumer<CommandError>?)
    {
        // The cast throws if no grant has been stored yet, because a null element fails the
        // non-null cast.
        val grant = grantRef.element as KalturaGrantData
        val uploadId = grant.uploadId
        val uploadUrl = grant.uploadUrl
        val kalturaSession = grant.kalturaSession

        // Stores the resulting video asset in resultRef, then runs the action
        val resultHandler = ResultHandler(resultRef, action, 0)

        // The error consumer is unwrapped with !!, so a null one throws before the request is
        // sent.
        NetworkPresenter.kalturaStoreUpload(subscriptionHandler, groupId, uploadId, uploadUrl, kalturaSession, assetStyle, resultHandler, errorConsumer!!)
    }
}
