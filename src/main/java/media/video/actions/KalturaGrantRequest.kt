/*
 * Requests an upload grant for a group, entity and asset style through NetworkPresenter, as one
 * step of an action chain. On success, ResultHandler places the grant in grantRef, which the later
 * chunk and store steps read, and then runs the action. Failures go to the supplied error
 * consumer.
 */
package media.video.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.AssetStyle
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.internal.Ref
import java.io.Serializable

class KalturaGrantRequest(val subscriptionHandler: SubscriptionHandler,
                          val groupId: Long,
                          val entityId: Long,
                          val assetStyle: AssetStyle,
                          val grantRef: Ref.ObjectRef<Any?>) : MNBiConsumer<MNAction?, MNConsumer<CommandError>?>, Serializable
{
    override fun accept(action: MNAction?, errorConsumer: MNConsumer<CommandError>?)
    {
        // Stores the received grant in grantRef, then runs the action
        val resultHandler = ResultHandler(grantRef, action, 1)

        // The error consumer is unwrapped with !!, so a null consumer throws before any request is
        // sent.
        NetworkPresenter.getKalturaUploadGrant(subscriptionHandler, groupId, entityId, assetStyle, resultHandler, errorConsumer!!)
    }
}
