/*
 * Turns the callback pair of NetworkPresenter.getCurrentUser into one suspension. The coroutine
 * waits until either the user callback or the error callback resumes it, then hands the single
 * AppSessionResult to resultAction. AppSession.currentNetwork.id is read only when invoke runs.
 */
package com.syrino.android.app.managers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Pulls the current user of the current network with [token] and stores it as the session's user.
 * [resultAction] then receives the [AppSessionResult]: success, or the user fetch failure.
 */
class UserDataFetchCoroutine(
    private val token: String,
    private val resultAction: MNConsumer<Any?>,
    private val handler: SubscriptionHandler,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = suspendCancellableCoroutine<AppSessionResult> { continuation ->
            NetworkPresenter.getCurrentUser(
                handler,
                AppSession.currentNetwork.id,
                token,
                object : MNConsumer<User> {
                    override fun acceptThrows(value: User) {
                        // The user is stored before the isActive check, so it is kept even if the
                        // coroutine was already cancelled.
                        AppSession.currentUser = value
                        // isActive stops a second resume, or a resume after cancellation, which a
                        // continuation rejects by throwing.
                        if (continuation.isActive) continuation.resume(AppSessionResult.success())
                    }
                },
                object : MNConsumer<CommandError> {
                    override fun acceptThrows(value: CommandError) {
                        if (continuation.isActive) continuation.resume(AppSessionResult.userFetchFailure(value))
                    }
                })
        }
        resultAction.accept(result)
    }
}
