/*
 * Refreshes the composite's course item card when a QuizUpdatedEvent arrives whose quizId equals
 * the card's postId. Other events and other quizzes are ignored. The refresh is given empty
 * callbacks, so its outcome is not handled here.
 */
package coursework

import com.syrino.android.app.events.Event
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.realtime.QuizUpdatedEvent
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.fragments.MBFragment

class QuizUpdateCollector(
    private val composite: CourseworkComposite,
    private val fragment: MBFragment
) {
    suspend fun onEvent(event: Event) {
        if (event is QuizUpdatedEvent) {
            if (event.quizId == composite.model.courseItemCard.postId) {
                composite.model.courseItemCard.refresh(fragment, RxUtil.getEmptyAction(), RxUtil.getEmptyConsumer())
            }
        }
    }
}
