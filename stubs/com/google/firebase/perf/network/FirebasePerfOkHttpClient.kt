// Stand-in for firebase-perf's OkHttp instrumentation (com.google.firebase.perf.network), not
// served here: runs the call as is, without recording it.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient
{
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
