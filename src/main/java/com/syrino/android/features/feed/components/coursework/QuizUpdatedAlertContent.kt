package com.syrino.android.features.feed.components.coursework

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Tells the member, once, that the quiz of [course] changed since their attempt, so the attempt
 * was cancelled and the quiz has to be taken again.
 */
@Composable
fun SmallDialogScope.QuizUpdatedAlertContent(course: Course<*>)
{
    Title(MNString.fromStringRes(R.string.quiz_updated_alert_title))
    Subtitle(MNString.fromStringRes(R.string.quiz_updated_alert_message))
    Action(MNString.fromStringRes(android.R.string.ok)) { dismiss() }
}
