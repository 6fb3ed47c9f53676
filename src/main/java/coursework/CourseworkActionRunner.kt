/*
 * Runs one follow-up step on a CourseworkComposite, picked by the integer kind fixed at
 * construction, so one class can serve as many different MNAction callbacks. Kinds chain into each
 * other: kind 3 schedules kind 7 after a second, kind 8 hands out kinds 13 and 0, and
 * CourseworkResultConsumer builds kinds 3 to 6.
 */
package coursework

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.screens.QuizFragment
import java.io.Serializable

/** Coursework action whose behaviour is selected by [kind]. */
class CourseworkActionRunner(val composite: CourseworkComposite, val kind: Int) :
    MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        // Several kinds share a body. Kinds 0, 2, 4, 10 and 12 only show the pending error, 7 and
        // 11 flag the next lesson for fetching, and 1 behaves like the else branch.
        when (kind) {
            0 -> composite.showPendingError()
            1 -> composite.model.markDirty()
            2 -> composite.showPendingError()
            3 -> {
                val model = composite.actionCard.model
                model.markIdle()
                model.buttonImage = 2131231071
                model.markDisabled()
                model.markDirty()
                // The card stays disabled for 1000 ms before kind 7 sets shouldFetchNextLesson and
                // marks the model dirty.
                composite.runAfterDelay(1000L, CourseworkActionRunner(composite, 7))
            }
            4 -> composite.showPendingError()
            5 -> QuizFragment.create(composite.model.courseItemCard).show()
            6 -> {
                composite.postNavigationCard.model.markIdle()
                composite.postNavigationCard.model.markDirty()
            }
            7 -> {
                composite.model.shouldFetchNextLesson = true
                composite.model.markDirty()
            }
            // Kind 13 has no case of its own, so it falls to else and only marks the model dirty.
            // Kind 0 shows the pending error.
            8 -> composite.model.updatePostCompletionStatus(
                FragmentNavigator.subscriptionHandler,
                true,
                CourseworkActionRunner(composite, 13),
                CourseworkActionRunner(composite, 0)
            )
            9 -> {
                composite.model.markIdle()
                composite.populateActionCard()
            }
            10 -> composite.showPendingError()
            11 -> {
                composite.model.shouldFetchNextLesson = true
                composite.model.markDirty()
            }
            12 -> composite.showPendingError()
            else -> composite.model.markDirty()
        }
    }
}
