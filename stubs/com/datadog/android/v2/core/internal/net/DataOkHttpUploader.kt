// Stand-in for the Datadog SDK uploader (com.datadog.android.v2.core.internal.net), not served
// here: what its User-Agent is made of; nothing is uploaded.
package com.datadog.android.v2.core.internal.net

import com.datadog.android.core.internal.system.AndroidInfoProvider

class DataOkHttpUploader(
    val sdkVersion: String,
    val androidInfoProvider: AndroidInfoProvider,
)
{
    /** The value with every character that an HTTP header can't carry (outside printable ASCII) removed. */
    fun sanitizeHeaderValue(value: String?): String =
        value?.filter { it == '\t' || it in ' '..'~' }.orEmpty()
}
