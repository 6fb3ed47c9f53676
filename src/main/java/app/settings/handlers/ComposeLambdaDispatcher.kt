/*
 * Maps a fixed integer case id to one of several behaviours behind a single two-argument function.
 * These behaviours are rendering a spinner, a collapsing toolbar or a coursework section preview,
 * building a CourseProgressAndContent from two values, or type-checking a quiz action callback's
 * arguments. Because caseId is a val, each instance does the same thing on every call. For
 * rendering cases, invoke hands its arguments to renderComposable, which treats them as the
 * Composer and change flags and runs one of the private preview composables. Every coursework
 * preview wraps a hand-built CourseworkModel in a themed Box and passes it to CourseworkSection
 * with empty callbacks.
 */
package app.settings.handlers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.course.data.CourseProgressAndContent
import com.syrino.android.features.feed.compose.cards.components.coursework.CompletionState
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseworkModel
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseworkSection
import com.syrino.android.features.feed.compose.cards.components.coursework.NextLessonModel
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizAction
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayout
import com.syrino.android.ui.compose.components.collapsingtoolbar.ScrollStrategy
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize

/**
 * Dispatches by [caseId] to the settings screen spinners, a collapsing toolbar preview,
 * the pairing of course progress with its content, the coursework section previews
 * and the quiz action callbacks used by those previews.
 */
class ComposeLambdaDispatcher(
    val caseId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Runs a composable lambda with the composer and change flags this dispatcher was invoked with.
     */
    @Suppress("UNCHECKED_CAST")
    private fun renderComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }

    /**
     * Shows the layout with a freshly remembered state, the ExitUntilCollapsed strategy and empty
     * lambdas for both remaining parameters.
     */
    @Composable
    private fun CollapsingToolbarPreview() {
        CollapsingToolbarLayout(
            rememberCollapsingToolbarLayoutState(),
            ScrollStrategy.ExitUntilCollapsed,
            {},
            {},
        )
    }

    @Composable
    private fun ButtonCompletionPreview() {
        // The Box paints MNTheme's background color behind the section, so the preview is drawn
        // over the theme surface.
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            // Arguments are positional, so reordering CourseworkModel's parameters would quietly
            // change what these previews show wherever the types still line up.
            val courseWork = CourseworkModel(
                CompletionState.Incomplete("button"),
                "Ready to move on to the next Lesson?",
                null,
                false,
                null,
                null,
                true,
            )
            // Both callbacks are empty lambdas, so any interaction inside the preview has no
            // effect.
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    @Composable
    private fun LockedNextLessonPreview() {
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            // Only six arguments are given, so the remaining CourseworkModel parameters take their
            // defaults; the NextLessonModel is built from four values.
            val courseWork = CourseworkModel(
                CompletionState.Completed(),
                null,
                null,
                false,
                null,
                NextLessonModel("Advanced Techniques", null, true, "Unlocks in 2 days"),
            )
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    @Composable
    private fun CompletedWithMessagePreview() {
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            // Same shape as the locked preview, but both text arguments are set and
            // NextLessonModel gets only its first argument, leaving its other fields at their
            // defaults.
            val courseWork = CourseworkModel(
                CompletionState.Completed(),
                "Let's move on to the next Lesson!",
                "(This is where your members will see their completion options)",
                false,
                null,
                NextLessonModel("Next Section"),
            )
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    @Composable
    private fun QuizInBrowserPreview() {
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            // Differs from the completed-with-message preview by the true fourth argument and a
            // browser message in the third slot, with the first text left null.
            val courseWork = CourseworkModel(
                CompletionState.Completed(),
                null,
                "To view this Quiz as a Member, open the Quiz in the browser.",
                true,
                null,
                NextLessonModel("Next Section"),
            )
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    @Composable
    private fun QuizNotStartedPreview() {
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            // Ten positional arguments reach the QuizState slot; the quiz previews differ mainly
            // in that last value and in the CompletionState.
            val courseWork = CourseworkModel(
                CompletionState.Incomplete("minimum_correct_percentage"),
                "Ready to take the Quiz?",
                null,
                false,
                70,
                null,
                true,
                false,
                false,
                QuizState.NotStarted,
            )
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    @Composable
    private fun QuizInProgressPreview() {
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            // Identical to the not-started model in every argument but the QuizState, so any
            // visual difference between cases 10 and 11 comes from that state alone.
            val courseWork = CourseworkModel(
                CompletionState.Incomplete("minimum_correct_percentage"),
                "Ready to take the Quiz?",
                null,
                false,
                70,
                null,
                true,
                false,
                false,
                QuizState.InProgress(1L),
            )
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    @Composable
    private fun QuizPassedPreview() {
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            // Unlike the failed preview, CompletionState here is Completed and a next lesson is
            // set; the QuizState.Completed arguments differ in the first flag, the first number
            // and the last value.
            val courseWork = CourseworkModel(
                CompletionState.Completed(),
                null,
                null,
                false,
                null,
                NextLessonModel("Next Section"),
                false,
                false,
                false,
                QuizState.Completed(true, 90, 70, 1L),
            )
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    @Composable
    private fun QuizFailedPreview() {
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            val courseWork = CourseworkModel(
                CompletionState.Incomplete("minimum_correct_percentage"),
                null,
                null,
                false,
                70,
                null,
                true,
                false,
                false,
                QuizState.Completed(false, 40, 70, 2L),
            )
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    @Composable
    private fun QuizForceCanceledPreview() {
        Box(modifier = Modifier.background(MNTheme.colors.background)) {
            // Matches the not-started model except that the fifth argument is null instead of 70
            // and the state is ForceCanceled.
            val courseWork = CourseworkModel(
                CompletionState.Incomplete("minimum_correct_percentage"),
                "Ready to take the Quiz?",
                null,
                false,
                null,
                null,
                true,
                false,
                false,
                QuizState.ForceCanceled,
            )
            CourseworkSection(courseWork, "preview", {}, { _: String, _: QuizAction -> })
        }
    }

    /**
     * For rendering cases p1 must be a Composer and p2 an Int, or renderComposable's unchecked
     * casts throw. Those cases return Unit, and case 5 returns a new CourseProgressAndContent. Ids
     * 12, 13, 15 to 19, 21 to 25, anything above 26 and any negative id all reach the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseId) {
            // Settings plan screen
            0 -> renderComposable(p1, p2) { SpinnerComponent(SpinnerSize.SIZE_40) }
            // Same spinner as case 0, but inside MNTheme so it draws with the theme's values; case
            // 3 repeats this pattern for the purchases screen.
            1 -> renderComposable(p1, p2) { MNTheme { SpinnerComponent(SpinnerSize.SIZE_40) } }
            // Settings purchases screen
            2 -> renderComposable(p1, p2) { SpinnerComponent(SpinnerSize.SIZE_40) }
            3 -> renderComposable(p1, p2) { MNTheme { SpinnerComponent(SpinnerSize.SIZE_40) } }
            4 -> renderComposable(p1, p2) { CollapsingToolbarPreview() }
            // The only case that builds a value instead of rendering; it throws ClassCastException
            // if p1 is not CourseProgressData or p2 is not ListData, and ListData's element type
            // goes unchecked because of erasure.
            5 -> CourseProgressAndContent(p1 as CourseProgressData, p2 as ListData<*>)
            6 -> renderComposable(p1, p2) { ButtonCompletionPreview() }
            7 -> renderComposable(p1, p2) { LockedNextLessonPreview() }
            8 -> renderComposable(p1, p2) { CompletedWithMessagePreview() }
            9 -> renderComposable(p1, p2) { QuizInBrowserPreview() }
            10 -> renderComposable(p1, p2) { QuizNotStartedPreview() }
            11 -> renderComposable(p1, p2) { QuizInProgressPreview() }
            // Ids jump from 11 to 14, 20 and 26; the ids in between are handled by the else
            // branch.
            14 -> renderComposable(p1, p2) { QuizPassedPreview() }
            20 -> renderComposable(p1, p2) { QuizFailedPreview() }
            26 -> renderComposable(p1, p2) { QuizForceCanceledPreview() }
            // Quiz action callbacks of the previews; the arguments are not used
            else -> {
                // These casts only check types: a p1 that is not a String or a p2 that is not a
                // QuizAction throws, and a null in either also fails because both target types are
                // non-null.
                p1 as String
                p2 as QuizAction
                // Returning Unit explicitly gives this branch the same result as the rendering
                // cases.
                Unit
            }
        }
    }
}
