// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), not served
// here: traces are kept in memory and sent nowhere.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor()
{
    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object
    {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
