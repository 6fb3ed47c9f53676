/*
 * Suspends until the ListenableFuture completes, then returns its result.
 */
package app.work.async

import androidx.concurrent.futures.await

import com.google.common.util.concurrent.ListenableFuture

suspend fun awaitFuture(future: ListenableFuture<*>): Any? = future.await()
