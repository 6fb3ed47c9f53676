/*
 * Turns Apollo responses and exceptions into NetworkResult and NetworkError values.
 * toNetworkResult checks the transport exception first, then the errors and data, and uses
 * toGraphQLError and toNetworkError for the parts.
 */
package com.syrino.graphql.error

import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException

/**
 * Each path segment becomes a string, so a list index 0 becomes "0". Missing extensions become an
 * empty map.
 */
fun com.apollographql.apollo.api.Error.toGraphQLError(): GraphQLError {
    return GraphQLError(
        message = message,
        path = path?.map { it.toString() },
        extensions = extensions ?: emptyMap(),
    )
}

fun ApolloException.toNetworkError(): NetworkError {
    // Status 401, 403 and 404 each get their own case, and any other status such as 500 becomes
    // ServerError(500, message).
    return when (this) {
        is ApolloHttpException -> when (statusCode) {
            401 -> NetworkError.Unauthorized(message)
            403 -> NetworkError.Forbidden(message)
            404 -> NetworkError.NotFound(message)
            else -> NetworkError.ServerError(statusCode, message)
        }
        is ApolloNetworkException -> NetworkError.NetworkUnavailable(this)
        else -> NetworkError.Unknown(cause = this)
    }
}

fun <D : Operation.Data> ApolloResponse<D>.toNetworkResult(): NetworkResult<D> {
    // An exception takes priority over any data or errors in the response.
    exception?.let { return NetworkResult.Failure(it.toNetworkError()) }

    val data = this.data
    val errors = this.errors
    // Errors plus data give PartialSuccess, and errors alone give Failure. Data alone gives
    // Success, and neither gives an Unknown with no cause.
    when {
        !errors.isNullOrEmpty() && data != null ->
            return NetworkResult.PartialSuccess(data, errors.map { it.toGraphQLError() })
        !errors.isNullOrEmpty() ->
            return NetworkResult.Failure(NetworkError.GraphQLErrors(errors.map { it.toGraphQLError() }))
        data != null ->
            return NetworkResult.Success(data)
        else ->
            return NetworkResult.Failure(NetworkError.Unknown())
    }
}
