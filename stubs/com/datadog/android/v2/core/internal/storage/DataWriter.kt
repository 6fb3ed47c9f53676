// Stand-in for the Datadog SDK storage writer (com.datadog.android.v2.core.internal.storage), not served here.
package com.datadog.android.v2.core.internal.storage

import com.datadog.android.v2.api.EventBatchWriter

interface DataWriter<T>
{
    fun write(writer: EventBatchWriter, element: T): Boolean
}
