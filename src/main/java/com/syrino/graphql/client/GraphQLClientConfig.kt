package com.syrino.graphql.client

import com.syrino.graphql.cache.CacheConfig

/**
 * Configuration for the GraphQL client.
 *
 * @property baseUrl The GraphQL server endpoint.
 * @property headers Default HTTP headers sent with every request.
 * @property cacheConfig Cache configuration for query responses.
 * @property traceIdProvider Optional lambda that returns a trace ID for each request.
 */
data class GraphQLClientConfig(
    val baseUrl: String,
    val headers: Map<String, String> = emptyMap(),
    val cacheConfig: CacheConfig = CacheConfig.None,
    val traceIdProvider: (() -> String)? = null,
)
