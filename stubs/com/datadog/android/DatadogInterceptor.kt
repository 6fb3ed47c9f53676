// Stand-in for the Datadog SDK 1.x OkHttp interceptor (com.datadog.android), not served here: the
// request goes on unchanged and nothing is traced.
package com.datadog.android

import okhttp3.Interceptor
import okhttp3.Response

class DatadogInterceptor : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
