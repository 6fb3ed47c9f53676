package com.syrino.graphql.cache

/**
 * Configuration for the client-side GraphQL response cache.
 */
sealed interface CacheConfig
{
    /** In-memory cache limited to a maximum size in bytes. */
    data class Memory(
        val maxSizeBytes: Long = DEFAULT_MEMORY_CACHE_BYTES,
    ) : CacheConfig

    /** No caching. */
    data object None : CacheConfig

    companion object
    {
        // 10 * 1024 * 1024 = 10,485,760 bytes. The L suffix makes the result a Long.
        const val DEFAULT_MEMORY_CACHE_BYTES = 10 * 1024 * 1024L // 10 MB
    }
}
