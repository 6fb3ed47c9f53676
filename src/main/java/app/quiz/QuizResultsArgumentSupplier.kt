/*
 * Supplies values for a quiz results fragment by kind. Kinds 0 to 2 read fragment arguments by
 * key, and any other kind builds the results composite.
 */
package app.quiz

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.screens.QuizResultsFragment

class QuizResultsArgumentSupplier(
    private val fragment: QuizResultsFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            // Each key is paired with its own default: Course.EMPTY, an empty course item card, or
            // a new QuizAttemptData.
            0 -> fragment.getArgumentSafe("course", Course.EMPTY)
            1 -> fragment.getArgumentSafe("course_item", CourseItemCard.empty())
            2 -> fragment.getArgumentSafe("attempt_data", QuizAttemptData())
            else -> QuizResultsComposite(
                QuizResultsModel.createFromData(
                    fragment.attemptData.value,
                    fragment.course.value,
                    fragment.courseItem.value.post.showCorrectChoices
                )
            )
        }
}
