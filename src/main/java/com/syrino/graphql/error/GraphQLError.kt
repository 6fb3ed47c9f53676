/*
 * Holds one GraphQL error with its message, its path as strings and its extensions.
 */
package com.syrino.graphql.error

data class GraphQLError(
    val message: String,
    val path: List<String>? = null,
    val extensions: Map<String, Any?> = emptyMap(),
)
