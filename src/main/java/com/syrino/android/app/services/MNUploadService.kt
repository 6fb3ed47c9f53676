/*
 * Abstract upload variant of MNService. It keeps a progress consumer and a command-set consumer,
 * both starting as RxUtil's empty consumer until replaced through their properties, and it can
 * cancel a command request.
 */
package com.syrino.android.app.services

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.presenters.utils.RxUtil

abstract class MNUploadService : MNService()
{
    private var progressUpdateHandler: MNConsumer<Int> = RxUtil.getEmptyConsumer()
    private var commandSetHandler: MNConsumer<Command<*>> = RxUtil.getEmptyConsumer()

    open fun cancelRequest(commandRequest: Command<*>)
    {
        // Only an active command is cancelled; an inactive one is left untouched.
        if (commandRequest.isActive)
            commandRequest.cancel()
    }

    var onProgressUpdateHandler: MNConsumer<Int>
        get() = progressUpdateHandler
        set(handler) {
            this.progressUpdateHandler = handler
        }

    var onCommandSetHandler: MNConsumer<Command<*>>
        get() = commandSetHandler
        set(handler) {
            this.commandSetHandler = handler
        }

}
