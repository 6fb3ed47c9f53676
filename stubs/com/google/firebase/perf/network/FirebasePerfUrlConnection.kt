// Stand-in for firebase-perf's URLConnection instrumentation (com.google.firebase.perf.network),
// not served here: hands the connection back unwrapped.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection
{
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
