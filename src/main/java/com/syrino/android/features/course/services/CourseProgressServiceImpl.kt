/*
 * Turns the callback-based presenter call that deletes a course's progress into a suspend function
 * returning a success or failure result.
 */
package com.syrino.android.features.course.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class CourseProgressServiceImpl : CourseProgressService
{
    override suspend fun deleteCourseProgress(courseId: Long): SimpleResult<Boolean, CommandError>
    {
        // Each callback completes this deferred, and complete ignores any call after the first, so
        // a later callback cannot change the result.
        val deferredResult = CompletableDeferred<SimpleResult<Boolean, CommandError>>()

        NetworkPresenter.deleteCourseProgress(
            MBApplication.mainActivity,
            courseId,
            { deferredResult.complete(SimpleResult.Success(true)) },
            { error -> deferredResult.complete(SimpleResult.Failure(error)) }
        )

        // Suspends until one of the callbacks fires; nothing here adds a timeout.
        return deferredResult.await()
    }
}
