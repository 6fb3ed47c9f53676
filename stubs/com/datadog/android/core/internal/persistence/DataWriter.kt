// Stand-in for the Datadog SDK 1.x persistence writer (com.datadog.android.core.internal.persistence), not served here.
package com.datadog.android.core.internal.persistence

interface DataWriter<T>
{
    fun write(element: T)

    fun write(data: List<T>)
}
