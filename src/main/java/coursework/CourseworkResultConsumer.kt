/*
 * Reacts to results of coursework flows on a CourseworkComposite, choosing the reaction by the
 * integer kind fixed at construction. Depending on the case, it opens the quiz, starts a network
 * step with CourseworkActionRunner instances and consumers of this class as callbacks, shows the
 * finished modal, or reports a failed navigation. Kinds 2 and 4 work as a pair: kind 2 marks the
 * navigation card busy and passes kind 4 as the handler that returns the card to idle.
 */
package coursework

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Coursework consumer whose behaviour is selected by [kind]. */
class CourseworkResultConsumer(
    val composite: CourseworkComposite,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(result: Any?) {
        // Kind 0 and the else branch do the same thing: open the quiz for the current course item
        // card.
        when (kind) {
            0 -> {
                // These casts only check the result type. A result of any other type throws
                // ClassCastException before any work is done.
                result as ActionCardModel
                QuizFragment.create(composite.model.courseItemCard).show()
            }
            1 -> {
                result as ActionCardModel
                // Runner 3 disables the action card and, after 1000 ms, flags the next lesson for
                // fetching. Runner 4 shows the pending error.
                composite.model.updatePostCompletionStatus(
                    FragmentNavigator.subscriptionHandler,
                    true,
                    CourseworkActionRunner(composite, 3),
                    CourseworkActionRunner(composite, 4)
                )
            }
            2 -> {
                result as PostNavigationCardModel
                // The card stays busy until navigation ends, because runner 6 and consumer 4 each
                // mark it idle and dirty again.
                composite.postNavigationCard.model.markBusy()
                composite.model.course.handleCourseworkNavigation(
                    composite.model.nextPost.id,
                    composite.model.nextPost.promptType,
                    CourseworkActionRunner(composite, 6),
                    CourseworkResultConsumer(composite, 4)
                )
            }
            3 -> {
                result as ActionCardModel
                // Values are read when the dialog is created, not when it is composed
                val siloName = composite.model.siloName
                val spaceImageUrl = composite.model.space.getAvatarUrl(composite.viewContext)
                // When the modal completes, runner 5 opens the quiz for the course item card.
                val onModalCompleted = CourseworkActionRunner(composite, 5)
                SmallDialog {
                    SmallBaseModal {
                        CourseworkFinishedModal(
                            siloName = siloName,
                            spaceImageUrl = spaceImageUrl,
                            onModalCompleted = onModalCompleted
                        )
                    }
                }.show()
            }
            4 -> {
                result as CommandError
                Timber.e("Failed to navigate to Coursework: %s", result.message)
                // Marking the card idle and dirty undoes the busy state set by kind 2, so the user
                // can try navigating again.
                DialogUtil.showError(result)
                composite.postNavigationCard.model.markIdle()
                composite.postNavigationCard.model.markDirty()
            }
            else -> {
                result as ActionCardModel
                QuizFragment.create(composite.model.courseItemCard).show()
            }
        }
    }
}
