/*
 * Apollo HTTP interceptor that adds a trace ID header to each outgoing request, then passes the
 * rebuilt request down the chain. The ID comes from the supplied function, which is called once
 * per request. The header name defaults to the companion constant.
 */
package com.syrino.graphql.interceptor

import com.apollographql.apollo.api.http.HttpRequest
import com.apollographql.apollo.api.http.HttpResponse
import com.apollographql.apollo.network.http.HttpInterceptor
import com.apollographql.apollo.network.http.HttpInterceptorChain

/**
 * HTTP interceptor that attaches a trace ID header to each request.
 */
public class TraceIdInterceptor(
  private val traceIdProvider: () -> String,
  private val headerName: String = ORIGIN_TRACE_ID_HEADER,
) : HttpInterceptor {
  override suspend fun intercept(
    request: HttpRequest,
    chain: HttpInterceptorChain,
  ): HttpResponse {
    val newRequest = request.newBuilder()
      .addHeader(headerName, traceIdProvider())
      .build()
    return chain.proceed(newRequest)
  }

  public companion object {
    public const val ORIGIN_TRACE_ID_HEADER: String = "X-Origin-Trace-ID"
  }
}
