/*
 * Works like the setup-key lambda for the token prompt: kind 0 yields a view-model factory for the
 * "user_token" argument, and any other kind forwards a continue click on the fragment's lifecycle
 * scope.
 */
package app.preview

import actions.IndexedAction
import androidx.lifecycle.lifecycleScope
import com.syrino.android.extensions.empty
import com.syrino.android.features.mfa.fragments.MFATokenPromptFragment
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel

class MfaTokenPromptLambda(private val fragment: MFATokenPromptFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Falls back to an empty token when the argument is absent.
                val userToken = fragment.getArgumentSafe("user_token", String.empty())
                MFATokenPromptFragmentModel.Factory(userToken)
            }
            else -> {
                fragment.viewModel.onContinueClicked(fragment.lifecycleScope, IndexedAction(11))
                Unit
            }
        }
}
