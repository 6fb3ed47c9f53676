// Stand-in for the Datadog SDK internal logger access (com.datadog.android.core.internal.utils),
// not served here: messages go to the Android log.
package com.datadog.android.core.internal.utils

import android.util.Log
import com.datadog.android.v2.api.InternalLogger

private val logcatLogger = object : InternalLogger
{
    override fun log(level: InternalLogger.Level, target: InternalLogger.Target, message: String)
    {
        Log.w("Datadog", message)
    }
}

fun getInternalLogger(): InternalLogger = logcatLogger
