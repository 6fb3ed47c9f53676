// Stand-in for the Datadog SDK batch writer (com.datadog.android.v2.api), not served here.
package com.datadog.android.v2.api

/** Where serialized events of one batch are written. */
interface EventBatchWriter
