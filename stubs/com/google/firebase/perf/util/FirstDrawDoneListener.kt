// Stand-in for firebase-perf's FirstDrawDoneListener (com.google.firebase.perf.util), not served
// here: a draw listener that runs its callback once, on the first draw.
package com.google.firebase.perf.util

import android.view.ViewTreeObserver

class FirstDrawDoneListener(private val callback: Runnable) : ViewTreeObserver.OnDrawListener
{
    private var done = false

    override fun onDraw()
    {
        if (done) return
        done = true
        callback.run()
    }
}
