/*
 * Suspends to get the worker's foreground info, then completes the given future with it.
 */
package app.work.async

import androidx.work.CoroutineWorker
import androidx.work.JobListenableFuture

suspend fun completeForegroundInfo(completer: JobListenableFuture<Any?>, worker: CoroutineWorker) {
    completer.complete(worker.getForegroundInfo())
}
