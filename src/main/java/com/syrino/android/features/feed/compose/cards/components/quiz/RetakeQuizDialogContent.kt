package com.syrino.android.features.feed.compose.cards.components.quiz

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Asks before a course quiz is taken again. The title names the quiz by the course's silo label
 * (siloPart); confirming opens the quiz for a new attempt, cancelling just closes the dialog.
 */
@Composable
fun SmallDialogScope.RetakeQuizDialogContent(
    space: OwnableSpace,
    card: CourseItemCard,
    siloPart: String,
)
{
    Title(MNString.fromStringRes(R.string.retake_quiz))
    if (siloPart.isNotBlank()) {
        Subtitle(MNString.fromString(siloPart), false)
    }
    GutterActions(
        MNString.fromStringRes(R.string.cancel),
        { dismiss() },
        MNString.fromStringRes(R.string.retake_quiz),
        {
            dismiss()
            QuizFragment.create(card).show()
        },
        SecondGutterStyle.Primary,
    )
}
