/*
 * Returns, by kind, either a view-model factory built from the fragment's QR-code payload argument
 * or the result of forwarding an enable-authenticator click to the fragment's view model, which
 * yields Unit.
 */
package app.preview

import actions.IndexedAction
import androidx.lifecycle.lifecycleScope
import com.syrino.android.extensions.empty
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.mfa.fragments.MFASetupKeyFragment
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel

class MfaSetupKeyLambda(private val fragment: MFASetupKeyFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // When the argument is absent the fallback is a payload of three empty strings, so
                // the factory is never given a null payload.
                val qrCodeInfo = fragment.getArgumentSafe(
                    MFASetupKeyFragment.EXTRA_QR_CODE_INFO,
                    MFASetupPayload(String.empty(), String.empty(), String.empty())
                )
                MFASetupKeyFragmentModel.Factory(qrCodeInfo)
            }
            else -> {
                fragment.viewModel.onEnableAuthenticatorAppClicked(fragment.lifecycleScope, IndexedAction(9))
                Unit
            }
        }
}
