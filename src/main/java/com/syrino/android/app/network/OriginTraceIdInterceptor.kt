/*
 * Stamps each request passing through this OkHttp interceptor with a freshly generated
 * X-Origin-Trace-ID header built from the current network's id.
 */
package com.syrino.android.app.network

import com.syrino.android.app.models.spaces.api.Network
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds `X-Origin-Trace-ID` to every outgoing request. See [OriginTraceId].
 */
class OriginTraceIdInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
          // Without a current network, the id encoded is 0.
          val networkId = if (Network.hasCurrent()) Network.current().id else 0L

          val request = chain.request().newBuilder()
              .addHeader("X-Origin-Trace-ID", OriginTraceId.generateForCurrentRequest(networkId))
              .build()

          return chain.proceed(request)
      }
}
