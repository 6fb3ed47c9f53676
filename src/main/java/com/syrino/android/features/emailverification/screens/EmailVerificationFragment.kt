/*
 * Hosts the code-entry screen. create stores the email, the names and the caller's callbacks as
 * Bundle arguments. onCreate reads them back on every creation, wires them into
 * EmailVerificationViewModel and then calls initialize. Screen draws viewModel.data through
 * EmailVerificationScreen. Errors from the view model go through errorHandler, which first updates
 * the screen and then tells the caller.
 */
package com.syrino.android.features.emailverification.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.emailverification.models.EmailVerificationViewModel
import com.syrino.android.features.emailverification.services.EmailVerificationServiceImpl
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

/**
 * Asks for the code sent to an email address. The caller has already sent the email; onVerify
 * checks a typed code, onSuccess runs once the code is accepted and onError gets resend errors.
 */
class EmailVerificationFragment : BaseComposeFragment<EmailVerificationViewModel>()
{
    override val viewModel: EmailVerificationViewModel by viewModels {
        EmailVerificationViewModel.Factory(EmailVerificationServiceImpl())
    }

    /** Shows an error in the screen and passes it on to the caller's onError. */
    val errorHandler: Lazy<MNConsumer<CommandError>> = lazy {
        // The screen is updated before the caller's onError runs, so the caller sees the error
        // after the field already shows it.
        MNConsumer<CommandError> { error ->
            viewModel.processVerificationError(error)
            // The caller's callback is read from the arguments on every error. If it is absent or
            // was not Serializable, it is null and only the screen shows the error.
            argument<MNConsumer<Any?>>(ARG_ON_ERROR)?.accept(error)
        }
    }

    override fun isPopupNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // A fragment without arguments still initializes: each string read below then falls back
        // to "".
        val args = arguments ?: Bundle()
        // This is null when create got no onVerify, or when the one it got was not Serializable.
        viewModel.onVerify = argument(ARG_ON_VERIFY)
        // The view model's onError is routed through errorHandler, so every error reaches both the
        // screen and the caller.
        viewModel.onError = { errorHandler.value.accept(it) }
        val onSuccess = argument<MNAction>(ARG_ON_SUCCESS)
        // onSuccess is read once here. A null callback makes success complete without effect.
        viewModel.onSuccessScreenComplete = { onSuccess?.run() }
        // Because onCreate runs again after recreation, the callbacks are reassigned from the
        // restored arguments before initialize is called with the stored email and names.
        viewModel.initialize(
            args.getString(ARG_EMAIL, ""),
            args.getString(ARG_FIRST_NAME, ""),
            args.getString(ARG_LAST_NAME, "")
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> argument(key: String): T? =
        arguments?.let { BundleCompat.getSerializable(it, key, Serializable::class.java) } as? T

    @Composable
    override fun Screen(content: @Composable () -> Unit)
    {
        MNTheme {
            EmailVerificationScreen(data = viewModel.data)
        }
    }

    companion object
    {
        private const val ARG_EMAIL = "email"
        private const val ARG_FIRST_NAME = "first_name"
        private const val ARG_LAST_NAME = "last_name"
        private const val ARG_ALLOW_NEW_NETWORKS = "allow_new_networks"
        private const val ARG_ON_SUCCESS = "on_success"
        private const val ARG_ON_ERROR = "on_error"
        private const val ARG_ON_VERIFY = "on_verify"

        /** The callbacks must be Serializable, as they are kept in the arguments. */
        @JvmStatic
        fun create(
            email: String = "",
            firstName: String = "",
            lastName: String = "",
            allowNewNetworks: Boolean = false,
            onSuccess: MNAction? = null,
            onError: MNConsumer<Any?>? = null,
            onVerify: MNTriConsumer<String?, MNAction?, MNConsumer<Any?>?>? = null,
        ): EmailVerificationFragment =
            EmailVerificationFragment().apply {
                // A callback that is not Serializable is stored as null by `as? Serializable` and
                // is dropped without an error.
                arguments = Bundle().apply {
                    putString(ARG_EMAIL, email)
                    putString(ARG_FIRST_NAME, firstName)
                    putString(ARG_LAST_NAME, lastName)
                    putBoolean(ARG_ALLOW_NEW_NETWORKS, allowNewNetworks)
                    putSerializable(ARG_ON_SUCCESS, onSuccess as? Serializable)
                    putSerializable(ARG_ON_ERROR, onError as? Serializable)
                    putSerializable(ARG_ON_VERIFY, onVerify as? Serializable)
                }
            }
    }
}
