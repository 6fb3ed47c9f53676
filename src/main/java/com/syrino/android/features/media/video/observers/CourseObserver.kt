/*
 * Marks a course lesson as completed on the server once a playing video reaches the source's
 * completion threshold. The success callback calls status.markComplete(), and the failure callback
 * does nothing.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.constants.PostCompletionStatus
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable

class CourseObserver(source: VideoSource) : VideoObserver(source), Serializable {
    override fun update(handler: SubscriptionHandler, status: VideoStatus) {
        // Every condition must hold. With a threshold of 90, a percentWatched of 90 or more
        // qualifies, while states 0, 100 and 900 never do.
        if (status.isDurationKnown
            && !status.state.isEqualAny(0, 100, 900)
            && source.completionTrigger
            && !status.isComplete
            && status.percentWatched >= source.completionTriggerThreshold
        ) {
            Timber.d("Marking Course ${source.courseId} Lesson ${source.postId} as Complete.")

            SolmeBex.get(source.courseId).courseFeature.markProgress(
                null,
                source.postId,
                PostCompletionStatus.COMPLETED,
                { status.markComplete() },
                { })
        }
    }
}
