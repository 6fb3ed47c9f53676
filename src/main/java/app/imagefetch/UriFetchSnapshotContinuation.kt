/*
 * Calls the fetcher's suspending fetch and returns its result typed as Any?.
 */
package app.imagefetch

import coil.fetch.HttpUriFetcher

class UriFetchSnapshotContinuation(private val fetcher: HttpUriFetcher) {
    suspend fun run(): Any? = fetcher.fetch()
}
