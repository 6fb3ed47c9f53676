package app.composer.listeners

import com.syrino.android.features.content.shared.ComposerBarComponent

/**
 * Delayed work of the composer bar, by code: 0 resolves the draft's pending link and then rebuilds
 * the link preview, 1 is the typing timeout, and any other code focuses the input.
 */
class ComposerRunnable(
    private val component: ComposerBarComponent,
    private val code: Int,
) : Runnable {
    override fun run() {
        when (code) {
            0 -> component.model.draft.resolveLink(
                component.getSubscriptionContext(),
                ComposerBarActions(component, 12)
            )
            1 -> {
                // Typing has stopped for too long: later refreshes don't schedule the timeout
                // again until the commit button shows.
                component.typingStopped = true
                component.model.signalOnTyping(false)
            }
            else -> component.focus()
        }
    }
}
