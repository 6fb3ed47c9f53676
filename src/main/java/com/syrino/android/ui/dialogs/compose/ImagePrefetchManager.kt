package com.syrino.android.ui.dialogs.compose

import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages prefetching of adjacent images.
 *
 * Automatically cancels prefetches for images that are no longer adjacent to current view.
 */
internal class ImagePrefetchManager(
    private val imagePrefetcher: ImagePrefetcher,
    private val scope: CoroutineScope
) {
    /**
     * Keyed by image index, not URL. After each prefetchAdjacent call it holds at most the two
     * neighbours.
     */
    private val activeJobs = ConcurrentHashMap<Int, PrefetchJob>()

    /**
     * Prefetch images adjacent to current index.
     *
     * @param currentIndex Current image index
     * @param imageUrls All image URLs
     * @param prefetchSize Optional size for prefetching
     */
    fun prefetchAdjacent(currentIndex: Int, imageUrls: List<String>, prefetchSize: IntSize? = null) {
        // Returns early without cancelling jobs that are already running.
        if (imageUrls.isEmpty()) return

        // Calculate which indices should be prefetched (adjacent to current)
        val targetIndices = buildSet {
            // Only the immediate neighbours are prefetched. For example, with 3 URLs, index 0
            // gives {1} and index 1 gives {0, 2}.
            for (offset in -1..1) {
                if (offset != 0) {
                    val targetIndex = currentIndex + offset
                    if (targetIndex in imageUrls.indices) {
                        add(targetIndex)
                    }
                }
            }
        }

        // Cancel jobs for indices that are no longer adjacent
        val toRemove = activeJobs.keys.filter { it !in targetIndices }
        for (index in toRemove) {
            activeJobs[index]?.let { job ->
                Timber.d("Cancelling obsolete prefetch for index $index")
                job.job.cancel()
                activeJobs.remove(index)
            }
        }

        // Start new prefetches for indices we don't already have jobs for
        for (index in targetIndices) {
            // Finished jobs stay in the map, so a neighbour is not fetched again while it stays
            // adjacent, even if its URL changed.
            if (prefetchSize != null && !activeJobs.containsKey(index)) {
                val imageUrl = imageUrls[index]
                val job = scope.launch {
                    imagePrefetcher.prefetch(imageUrl, prefetchSize)
                }

                activeJobs[index] = PrefetchJob(
                    imageIndex = index,
                    imageUrl = imageUrl,
                    job = job
                )
            }
        }
    }

    /**
     * Cancel all active prefetch jobs.
     */
    fun cancelAll() {
        Timber.d("Cancelling all prefetch jobs (${activeJobs.size} active)")
        activeJobs.values.forEach { it.job.cancel() }
        activeJobs.clear()
    }

    data class PrefetchJob(
        val imageIndex: Int,
        val imageUrl: String,
        val job: Job,
        val startTime: Long = System.currentTimeMillis()
    )

    companion object
}
