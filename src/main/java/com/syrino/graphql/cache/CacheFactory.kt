/*
 * Reports whether a cache config enables caching: anything but CacheConfig.None does.
 */
package com.syrino.graphql.cache

object CacheFactory
{
    fun isCacheEnabled(config: CacheConfig): Boolean = config !is CacheConfig.None
}
