/*
 * Builds one ApolloClient from a GraphQLClientConfig and runs queries and mutations through it,
 * returning each outcome as a NetworkResult. Every request goes through AuthInterceptor, also
 * through TraceIdInterceptor when a trace ID provider is set, and carries the config's default
 * headers. Both execute overloads funnel into executeCall, which tags the call with a token type;
 * close shuts the client down.
 */
package com.syrino.graphql.client

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.exception.ApolloException
import com.syrino.graphql.auth.TokenProvider
import com.syrino.graphql.auth.TokenType
import com.syrino.graphql.error.NetworkResult
import com.syrino.graphql.error.toNetworkError
import com.syrino.graphql.error.toNetworkResult
import com.syrino.graphql.interceptor.AuthInterceptor
import com.syrino.graphql.interceptor.TraceIdInterceptor

import java.io.IOException

import kotlin.jvm.Throws

/**
 * Central GraphQL client.
 *
 * Wraps [ApolloClient] and adds authentication to every request
 * via [AuthInterceptor].
 */
class MightyGraphQLClient(
    tokenProvider: TokenProvider,
    config: GraphQLClientConfig,
)
{
    @JvmField
    val apolloClient: ApolloClient =
        ApolloClient.Builder()
            .serverUrl(config.baseUrl)
            .addHttpInterceptor(AuthInterceptor(tokenProvider))
            .apply {
                config.traceIdProvider?.let {
                    addHttpInterceptor(TraceIdInterceptor(it))
                }
                config.headers.forEach { (key, value) ->
                    addHttpHeader(key, value)
                }
            }
            .build()

    suspend fun <D : Query.Data> execute(
        query: Query<D>,
        tokenType: TokenType = TokenType.USER,
    ): NetworkResult<D> = executeCall(apolloClient.query(query), tokenType)

    suspend fun <D : Mutation.Data> execute(
        mutation: Mutation<D>,
        tokenType: TokenType = TokenType.USER,
    ): NetworkResult<D> = executeCall(apolloClient.mutation(mutation), tokenType)

    suspend fun <D : Operation.Data> executeCall(
        call: ApolloCall<D>,
        tokenType: TokenType,
    ): NetworkResult<D> {
        // Sent as the enum constant's name, so the default becomes the header value USER.
        val call = call.addHttpHeader("X-MN-Token-Type", tokenType.name)
        // Only ApolloException becomes a Failure; other exceptions escape to the caller.
        return try {
            val response = call.execute()
            response.toNetworkResult()
        } catch (e: ApolloException) {
            NetworkResult.Failure(e.toNetworkError())
        }
    }

    @Throws(IOException::class)
    fun close() {
        apolloClient.close()
    }
}
