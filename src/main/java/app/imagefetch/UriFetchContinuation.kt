/*
 * Calls the fetcher's suspending a with a null argument and returns its untyped result.
 */
package app.imagefetch

import coil.fetch.HttpUriFetcher

class UriFetchContinuation(private val fetcher: HttpUriFetcher) {
    suspend fun run(): Any? = fetcher.a(null)
}
