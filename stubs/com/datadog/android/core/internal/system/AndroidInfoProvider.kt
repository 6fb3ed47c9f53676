// Stand-in for the Datadog SDK device info (com.datadog.android.core.internal.system), not served
// here: read from android.os.Build.
package com.datadog.android.core.internal.system

import android.os.Build

class AndroidInfoProvider
{
    val osVersion: String get() = Build.VERSION.RELEASE.orEmpty()
    val deviceModel: String get() = Build.MODEL.orEmpty()
    val deviceBuildId: String get() = Build.ID.orEmpty()
}
