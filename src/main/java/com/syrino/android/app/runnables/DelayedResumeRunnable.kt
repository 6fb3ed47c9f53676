package com.syrino.android.app.runnables

import com.syrino.android.app.managers.App
import com.syrino.android.app.theme.AppContrastMode
import java.io.Serializable

/**
 * Work resumed after a delay; [kind] selects what runs with [target].
 * 6: the raise-curtain screen has played its transition, so the app core launches for the first time.
 * 17: [target] is the chosen [AppContrastMode], applied once the appearance dialog has closed.
 */
class DelayedResumeRunnable(
    val target: Any,
    val kind: Int
) : Runnable, Serializable {

    override fun run() {
        when (kind) {
            6 -> App.launchAppCore(true)
            17 -> App.appContrastMode = target as AppContrastMode
            else -> throw IllegalArgumentException("Unknown DelayedResumeRunnable kind: $kind")
        }
    }
}
