package com.syrino.android.features.migration.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Holds the state of the screen shown after the imported subscriptions verification email was sent.
 *
 * @param sentToEmailAddress The user's email address, used to display the confirmation message.
 */
class SentVerifyEmailModel(
    val sentToEmailAddress: String = ""
) : BaseComposeFragmentModel<SentVerifyEmailModel>() {

    /**
     * Compose state, so UI reading isSendingEmail recomposes when a send starts or finishes.
     */
    val sendingEmailState = mutableStateOf(false)

    val isSendingEmail: Boolean
        get() = sendingEmailState.value

    /** Sends the import subscriptions verification email. No-ops if one is in flight. */
    fun sendVerificationEmail() {
        // Ignores repeat taps while a request is pending. Both handlers clear the flag, so another
        // send is possible after success or failure.
        if (isSendingEmail) return
        sendingEmailState.value = true

        NetworkPresenter.sendImportedSubscriptionsVerificationEmail(
            handler = FragmentNavigator.getSubscriptionHandler(),
            onSuccess = { handleSuccess() },
            onError = { handleError(it) },
        )
    }

    private fun handleSuccess() {
        sendingEmailState.value = false
    }

    private fun handleError(error: CommandError) {
        sendingEmailState.value = false
        ToastUtil.showError(error)
    }

    /**
     * Factory for creating [SentVerifyEmailModel] with the required email address parameter.
     */
    class Factory(private val sentTo: String) : ViewModelProvider.Factory {
        /**
         * The cast holds because modelClass was just checked to be SentVerifyEmailModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == SentVerifyEmailModel::class.java) {
                return SentVerifyEmailModel(sentTo) as T
            }
            // This factory builds only SentVerifyEmailModel; any other class requested from it
            // throws.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
