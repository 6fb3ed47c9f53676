package com.syrino.android.app.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.presenters.utils.RxUtil
import handler.ServiceHandler

abstract class MNService : Service()
{
    private var looper: Looper? = null
    private var handler: ServiceHandler? = null

    /**
     * Both handlers start as empty consumers, so they can be invoked before a client sets one
     * without a null check.
     */
    private var errorHandler: MNConsumer<CommandError> = RxUtil.getEmptyConsumer()
    private var successHandler: MNConsumer<AssetData> = RxUtil.getEmptyConsumer()

    abstract val startCommandFlag: Int

    private val localBinder: LocalBinder = LocalBinder()

    inner class LocalBinder internal constructor() : Binder()
    {
        fun getService() = this@MNService
    }

    /**
     * Binding is in-process only: clients cast the binder to LocalBinder and call getService.
     */
    override fun onBind(intent: Intent): IBinder = localBinder

    override fun onCreate()
    {
        super.onCreate()

        //  Start up the thread running the service.  Note that we create a
        //  separate thread because the service normally runs in the process's
        //  main thread, which we don't want to block.  We also make it
        //  background priority so CPU-intensive work will not disrupt our UI.
        val handlerThreadName = javaClass.simpleName
        val thread = HandlerThread(handlerThreadName, Process.THREAD_PRIORITY_BACKGROUND).apply { start() }

        // Get the HandlerThread's Looper and use it for our Handler
        looper = thread.looper
        handler = ServiceHandler(this, thread.looper)

    }

    override fun onDestroy()
    {
        // Queued messages are removed first, so quitSafely has nothing pending left to deliver; a
        // message already being handled still finishes.
        handler?.removeCallbacksAndMessages(null)
        looper?.quitSafely()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        //  For each start request, send a message to the handler carrying the start ID
        val msg = handler?.obtainMessage()?.apply {
            // arg1 carries the start ID so handleMessage can tell which start request it is
            // serving.
            arg1 = startId
            // intent can be null, which Android passes when it restarts the service, so
            // parseMessage has to accept that.
            parseMessage(this, intent)
        }
        msg?.let { handler?.sendMessage(it) }

        // Each subclass chooses its restart behaviour, for example START_STICKY or
        // START_NOT_STICKY.
        return startCommandFlag
    }

    abstract fun parseMessage(msg: Message, intent: Intent?)
    abstract fun handleMessage(msg: Message)

    var onErrorHandler: MNConsumer<CommandError>
        get() = errorHandler
        set(handler) {
            this.errorHandler = handler
        }

    var onSuccessHandler: MNConsumer<AssetData>
        get() = successHandler
        set(handler) {
            this.successHandler = handler
        }
}
