// Stand-in for the Datadog SDK internal logger (com.datadog.android.v2.api), not served here.
package com.datadog.android.v2.api

interface InternalLogger
{
    enum class Level { WARN }

    enum class Target { USER }

    fun log(level: Level, target: Target, message: String)
}
