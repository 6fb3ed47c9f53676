/*
 * Fires callback once on the UI thread, delay milliseconds after run, using a countdown timer.
 */
package com.syrino.android.app.callbacks

import android.os.CountDownTimer
import com.syrino.android.app.managers.AppUtil

class MNDelayed(delay: Long, val callback: () -> Unit) {
    private val timer: CountDownTimer = object : CountDownTimer(delay, delay) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            AppUtil.runOnUiThread { callback() }
        }
    }

    fun cancel() = timer.cancel()
    fun run() {
        // Cancelling first restarts the full countdown, so rapid repeated runs fire only once.
        timer.cancel()
        timer.start()
    }
}
