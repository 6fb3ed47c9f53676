/*
 * Runs one of several UI actions, chosen by an integer kind, on a target that it casts to the type
 * that kind expects. Kinds 0, 3 and any other value open a profile prompt screen from a feed card.
 * Kind 1 finishes a quiz, and kind 2 updates a search bar.
 */
package app.action

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.quizFinishedBlock
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import timber.log.Timber
import java.io.Serializable

class PromptCardAction(
    private val target: Any,
    private val kind: Int
) : MNAction, Serializable {
    /**
     * If the target's type does not match the kind, the cast throws ClassCastException.
     */
    override fun runThrows() {
        when (kind) {
            0 -> (target as SmallBioPromptCard).launchPromptFragment(AddMiniBioFragment())
            1 -> {
                val fragment = target as QuizFragment
                Timber.d("Quiz Finished!")
                // The next button is marked busy before the coroutine starts. The launched block
                // gets the fragment and its own scope, and it is cancelled along with the
                // fragment's lifecycle.
                fragment.nextButton.model.markBusy()
                fragment.lifecycleScope.launch {
                    quizFinishedBlock(fragment, this)
                }
            }
            2 -> {
                val component = target as SearchBarComponent
                // A pending focus request is used up once: that call only clears the flag. Later
                // calls refresh the search state.
                if (component.focusRequested) {
                    component.focusRequested = false
                } else {
                    component.refreshSearchState()
                }
            }
            3 -> (target as LargeIntroPromptCard).launchPromptFragment(AddIntroFragment())
            else -> (target as SmallIntroPromptCard).launchPromptFragment(AddIntroFragment())
        }
    }
}
