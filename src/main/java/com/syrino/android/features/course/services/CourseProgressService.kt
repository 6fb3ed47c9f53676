package com.syrino.android.features.course.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * Course progress calls the table of contents makes.
 */
interface CourseProgressService
{
    suspend fun deleteCourseProgress(courseId: Long): SimpleResult<Boolean, CommandError>
}
