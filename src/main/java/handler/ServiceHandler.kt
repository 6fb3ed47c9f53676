package handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.syrino.android.app.services.MNService

/**
 * Runs an MNService's start requests on the service's own background thread: each message goes to
 * the service's handleMessage.
 */
class ServiceHandler(private val service: MNService, looper: Looper) : Handler(looper)
{
    override fun handleMessage(msg: Message)
    {
        service.handleMessage(msg)
    }
}
