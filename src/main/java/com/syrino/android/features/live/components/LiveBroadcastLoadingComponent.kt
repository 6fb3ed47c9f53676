package com.syrino.android.features.live.components

import android.view.View
import app.dispatch8.LiveMessageCoroutine
import app.dispatch8.LiveMessageLoopCoroutine
import com.syrino.android.R
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows the loading messages one at a time while the broadcast gets ready. The message loop starts
 * when the view is attached and runs until messagesStopped is set; then the end message and the
 * countdown are shown and loading finishes.
 */
class LiveBroadcastLoadingComponent(model: LiveBroadcastLoadingModel = LiveBroadcastLoadingModel()) :
    BaseComponent<LiveBroadcastLoadingComponent, LiveBroadcastLoadingModel>(model) {

    private val binding: ComponentLiveBroadcastLoadingBinding by AutoComponentViewBinding(this) { _, root ->
        ComponentLiveBroadcastLoadingBinding.bind(root)
    }

    override fun getLayoutResource(): Int = R.layout.component_live_broadcast_loading

    var currentMessage: String = ""
    var messageIndex: Int = 0
    var messagesStopped: Boolean = false
    var endMessageShown: Boolean = false
    var countdown: Int = 0

    private var messageLoopJob: Job? = null

    override fun onInitializeLayout(view: View) {
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // One loop per component; a re-attach keeps the running one.
        if (messageLoopJob == null && !endMessageShown) {
            messageLoopJob = GlobalScope.launch(Dispatchers.Main) { LiveMessageLoopCoroutine(this@LiveBroadcastLoadingComponent) }
        }
    }

    override fun onComponentViewDetached() {
        messageLoopJob?.cancel()
        messageLoopJob = null
        super.onComponentViewDetached()
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        binding.messageText.text = currentMessage
    }

    /**
     * Shows message for millis on the main thread; join the job to wait for it.
     */
    fun showMessageJob(message: String, millis: Long): Job =
        GlobalScope.launch(Dispatchers.Main) { LiveMessageCoroutine(message, millis, this@LiveBroadcastLoadingComponent) }

    fun stopLoadingAndFinish() {
        messagesStopped = true
        messageLoopJob = null
        model.onLoadingFinishes?.run()
    }
}
