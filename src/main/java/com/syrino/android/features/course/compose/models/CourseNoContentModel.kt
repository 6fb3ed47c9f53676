package com.syrino.android.features.course.compose.models

import com.syrino.android.app.models.strings.MNString

/**
 * Both fields are non-null, so callers must supply a title and a subtitle.
 */
data class CourseNoContentModel(
    val title: MNString,
    val subtitle: MNString
)
