/*
 * Outcome of a call: data, data with GraphQL errors, or a NetworkError.
 */
package com.syrino.graphql.error

sealed class NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>()
    data class PartialSuccess<T>(val data: T, val errors: List<GraphQLError>) : NetworkResult<T>()
    data class Failure(val error: NetworkError) : NetworkResult<Nothing>()

    /**
     * Transforms only the data and keeps any partial errors. A Failure is returned unchanged,
     * which type-checks because it is a NetworkResult<Nothing>.
     */
    fun <R> map(transform: (T) -> R): NetworkResult<R> = when (this) {
        is Success -> Success(transform(data))
        is PartialSuccess -> PartialSuccess(transform(data), errors)
        is Failure -> this
    }
}
