package com.syrino.graphql.interceptor

import com.apollographql.apollo.api.http.HttpRequest
import com.apollographql.apollo.api.http.HttpResponse
import com.apollographql.apollo.network.http.HttpInterceptor
import com.apollographql.apollo.network.http.HttpInterceptorChain
import com.syrino.graphql.auth.TokenProvider
import com.syrino.graphql.auth.TokenType

/**
 * HTTP interceptor that adds the appropriate Authorization header for GraphQL requests.
 *
 * @param tokenProvider Provides auth token for the request
 */
public class AuthInterceptor(
  private val tokenProvider: TokenProvider,
) : HttpInterceptor {
  override suspend fun intercept(
    request: HttpRequest,
    chain: HttpInterceptorChain,
  ): HttpResponse {
    // The header name matches in any case, but its value must equal a TokenType name exactly,
    // including case.
    val headerValue = request.headers
      .firstOrNull { it.name.equals("X-MN-Token-Type", ignoreCase = true) }
      ?.value
    // Unknown or missing token type falls back to the user token
    val tokenType = headerValue?.let { value -> TokenType.entries.firstOrNull { it.name == value } }
      ?: TokenType.USER
    val token = tokenProvider.getToken(tokenType)

    // The token-type header only selects the token here, so it is dropped and never sent on.
    val newHeaders = request.headers.filter {
      !it.name.equals("X-MN-Token-Type", ignoreCase = true)
    }

    val newRequest = request.newBuilder()
      .headers(newHeaders)
      .also { reqBuilder ->
        if (!token.isNullOrEmpty()) {
          reqBuilder.addHeader("Authorization", "Bearer $token")
        }
      }
      .build()

    return chain.proceed(newRequest)
  }
}
