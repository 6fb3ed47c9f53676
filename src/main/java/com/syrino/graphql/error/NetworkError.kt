/*
 * Closed set of failure kinds carried by NetworkResult.Failure. toNetworkError fills in the HTTP
 * and transport cases, and toNetworkResult fills in GraphQLErrors or Unknown.
 */
package com.syrino.graphql.error

sealed class NetworkError {
    data class Unauthorized(val message: String? = null) : NetworkError()
    data class Forbidden(val message: String? = null) : NetworkError()
    data class NotFound(val message: String? = null) : NetworkError()
    data class Validation(val fieldErrors: Map<String, String> = emptyMap()) : NetworkError()
    data class GraphQLErrors(val errors: List<GraphQLError>) : NetworkError()
    data class ServerError(val statusCode: Int, val message: String? = null) : NetworkError()
    data class NetworkUnavailable(val cause: Throwable? = null) : NetworkError()
    /**
     * Both fields stay null when a response has neither data nor errors.
     */
    data class Unknown(val statusCode: Int? = null, val cause: Throwable? = null) : NetworkError()
}
