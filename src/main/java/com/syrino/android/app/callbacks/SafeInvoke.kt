package com.syrino.android.app.callbacks

/**
 * Runs the action, if there is one.
 */
fun MNAction?.safeInvoke() {
    this?.run()
}
