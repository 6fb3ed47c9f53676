// Stand-in for the Datadog SDK 1.x scheduled writer (com.datadog.android.core.internal.persistence.file.advanced),
// not served here: the delegate that its queued writes go to.
package com.datadog.android.core.internal.persistence.file.advanced

import com.datadog.android.core.internal.persistence.DataWriter

class ScheduledWriter<T>(@JvmField val a: DataWriter<T>)
