/*
 * A fragment that shows the sent-email screen as a popup. The address arrives through the
 * arguments set by create and is read by the view model factory when the model is first built. The
 * screen then reads the model's address and sending flag, and resend taps go to
 * sendVerificationEmail.
 */
package com.syrino.android.features.migration.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.migration.viewmodels.SentVerifyEmailModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/**
 * Popup shown after the imported subscriptions verification email was sent; it can send the
 * email again.
 */
class SentVerifyEmailPopup : BaseComposeFragment<SentVerifyEmailModel>()
{
    /**
     * viewModels keeps the model in this fragment's store, and the factory lambda runs only when
     * no model exists there yet.
     */
    override val viewModel: SentVerifyEmailModel by viewModels {
        // Missing arguments or a missing key give an empty address instead of null.
        SentVerifyEmailModel.Factory(arguments?.getString(ARG_SENT_TO) ?: "")
    }

    override fun isPopupNavigation(): Boolean = true

    @Composable
    override fun Screen(content: @Composable () -> Unit)
    {
        MNTheme {
            // No onCloseClick is passed, so the screen leaves out its close button here.
            SentVerifyEmailScreen(
                sentToEmailAddress = viewModel.sentToEmailAddress,
                onResendClick = { viewModel.sendVerificationEmail() },
                isSendingEmail = viewModel.isSendingEmail,
            )
        }
    }

    companion object
    {
        // The same key is used by create to write the address and by the factory to read it.
        private const val ARG_SENT_TO = "sent_to"

        @JvmStatic
        fun create(sentTo: String): SentVerifyEmailPopup =
            SentVerifyEmailPopup().apply {
                // The address goes into the fragment arguments Bundle, which Android restores when
                // the fragment is recreated, so the factory can still read it.
                arguments = Bundle().apply { putString(ARG_SENT_TO, sentTo) }
            }
    }
}
