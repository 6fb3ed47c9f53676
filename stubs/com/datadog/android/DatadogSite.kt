// Stand-in for the Datadog SDK 1.x site choice (com.datadog.android), not served here.
package com.datadog.android

enum class DatadogSite
{
    US1,
}
