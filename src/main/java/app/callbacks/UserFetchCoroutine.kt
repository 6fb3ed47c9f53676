/*
 * Fetches a user once through UserRepository and reports the outcome through holders the caller
 * shares. On success the user is stored in userRef and isFetchRetryScheduled runs. On failure the
 * error is logged, but onError fires only if the AtomicBoolean is still false. Because it flips to
 * true at that moment, only the first failure among all callers sharing that flag is reported.
 */
package app.callbacks

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.data.repositories.UserRepository
import com.syrino.android.data.result.SimpleResult

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import timber.log.Timber

            suspend fun UserFetchCoroutine(
                imageId: Long,
                em: String,
                userRef: Ref.ObjectRef<Any?>,
                isFetchRetryScheduled: () -> Unit,
                numberOfRetries: AtomicBoolean,
                onError: (Any?) -> Unit
            ) {
                when (val r = UserRepository.getUserBubbleErrors(imageId, em)) {
                    is SimpleResult.Success<*> -> {
                        val user = r.data as UserData
                        Timber.d("User Fetch Successful " + user.email + " (" + user.id + ")")
                        userRef.element = r.data
                        isFetchRetryScheduled()
                    }
                    is SimpleResult.Failure<*> -> {
                        Timber.w("Failed to fetch the user for activation: ${(r.error as CommandError).message}")
                        if (numberOfRetries.compareAndSet(false, true)) {
                            onError(r.error)
                        }
                    }
                }
            }
