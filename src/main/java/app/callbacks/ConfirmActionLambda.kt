package app.callbacks

import com.syrino.android.app.callbacks.MNAction

/**
 * Runs [callback] as an [MNAction]. [kind] names the call site (19: a component's web view window
 * finished loading and its height may have changed).
 */
class ConfirmActionLambda(private val callback: () -> Unit, private val kind: Int) : MNAction {
    override fun runThrows() {
        callback()
    }
}
