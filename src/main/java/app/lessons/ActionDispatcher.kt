package app.lessons

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.json.PostData

/**
 * Opens [next] inside [course] through the course's coursework navigation. [kind] names the call
 * site (8: the "next lesson" card shown after a lesson).
 */
class ActionDispatcher(
    val course: Course<*>,
    val next: PostData,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        course.handleCourseworkNavigation(next.id, next.promptType)
    }
}
