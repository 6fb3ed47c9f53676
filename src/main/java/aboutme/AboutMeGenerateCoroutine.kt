/*
 * Generates about-me text from the fragment's questions through its use case and settles the
 * outcome: a failure shows a generic error and calls onFinished, while a success saves the text
 * and closes the screen.
 */
package aboutme

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

suspend fun aboutMeGenerateCoroutine(fragment: AboutMeSuggestionFragment, onFinished: ActionDispatcher) {
    when (val result = fragment.aboutMeUseCase(fragment.questions)) {
        is SimpleResult.Failure -> {
            DialogUtil.showError(R.string.general_error_message)
            onFinished.run()
        }
        is SimpleResult.Success -> {
            User.current().introductionText = result.data.text
            // The interaction id, not the generated text, is posted as the result under the
            // fragment's request ID, and back navigation follows.
            MBFragment.postResult(fragment.requestID, result.data.interactionId)
            FragmentNavigator.handleBackPressed()
        }
    }
}
