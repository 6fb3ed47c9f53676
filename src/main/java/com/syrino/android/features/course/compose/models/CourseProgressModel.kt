/*
 * Carries what a course's progress view shows: current lesson text and image, a progress value,
 * display and state flags, and optional reset and tap callbacks with the reset dialog's texts.
 */
package com.syrino.android.features.course.compose.models

import com.syrino.android.app.models.strings.MNString

/**
 * Data model class for the progress view of a course and all its data
 */
data class CourseProgressModel(
    val currentLessonTitle: MNString? = null,
    val currentLessonSubtitle: MNString? = null,
    val currentLessonImageUrl: String? = null,
    val progress: Float = 0f,
    val showProgressBar: Boolean = false,
    val isCompleted: Boolean = false,
    val hasVideo: Boolean = false,
    val isClickable: Boolean = true,
    val isLocked: Boolean = false,
    val onResetProgressClicked: (() -> Unit)? = null,
    val resetProgressDialogTitle: MNString? = null,
    val resetProgressDialogMessage: MNString? = null,
    val showResetProgressFeatureFlag: Boolean = false,
    val onCourseProgressClicked: (() -> Unit)? = null
) {
    /**
     * True only above 0f, so the default 0f and any negative value report no progress.
     */
    fun hasProgress(): Boolean {
        return progress > 0f
    }
}
