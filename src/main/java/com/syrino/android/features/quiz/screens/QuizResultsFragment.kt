/*
 * Builds the results page from three serialized arguments. Each value is resolved through
 * QuizResultsArgumentSupplier on first read, and the composite that it yields is the only body
 * component.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import app.quiz.QuizResultsArgumentSupplier
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * Shows the results of one finished quiz attempt: the summary header and each answered question.
 */
@Suppress("UNCHECKED_CAST")
class QuizResultsFragment : FullComponentFragment() {
    companion object {
        fun create(course: Course<*>, courseItem: CourseItemCard, attemptData: QuizAttemptData): QuizResultsFragment =
            QuizResultsFragment().apply {
                arguments = Bundle().apply {
                    // Each argument must implement Serializable, or the cast throws
                    // ClassCastException inside create.
                    putSerializable("course", course as Serializable)
                    putSerializable("course_item", courseItem as Serializable)
                    putSerializable("attempt_data", attemptData as Serializable)
                }
            }
    }

    /**
     * The class-level suppression covers the unchecked casts of these Lazy values.
     */
    val course: Lazy<Course<*>> = lazy(QuizResultsArgumentSupplier(this, 0)) as Lazy<Course<*>>
    val courseItem: Lazy<CourseItemCard> = lazy(QuizResultsArgumentSupplier(this, 1)) as Lazy<CourseItemCard>
    val attemptData: Lazy<QuizAttemptData> = lazy(QuizResultsArgumentSupplier(this, 2)) as Lazy<QuizAttemptData>
    /**
     * Index 3 yields the composite, and the cast to QuizResultsComposite happens when it is first
     * read.
     */
    private val resultsComposite: QuizResultsComposite by lazy { QuizResultsArgumentSupplier(this, 3)() as QuizResultsComposite }

    override fun isPopupNavigation(): Boolean = true
    override fun canBodyScroll(): Boolean = false
    /**
     * Body scrolling is off, so scroll queries go to the composite; the first query also builds
     * it.
     */
    override fun canScrollDown(): Boolean = resultsComposite.canScrollDown()
    override fun canScrollUp(): Boolean = resultsComposite.canScrollUp()

    override fun onSetupComponents() {
        addBodyComponent(resultsComposite)
    }
}
