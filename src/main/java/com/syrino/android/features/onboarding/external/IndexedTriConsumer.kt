/*
 * Provides a serializable three-argument callback whose accept runs one of four handlers, chosen
 * by selector, after casting its two targets to the types that handler needs. Selector 0 reads a
 * Google Sign-In result from the intent passed as the third argument and reports a server auth
 * code or an error. Selectors 1 and 2 pass calls to a function only while a debouncer is unlocked.
 * Any other selector tells a table of contents whether its header is still the first visible row.
 */
package com.syrino.android.features.onboarding.external

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.ui.components.recycler.RecyclerModel
import timber.log.Timber
import java.io.Serializable

/**
 * firstTarget and secondTarget must have the types that the chosen selector casts them to. A wrong
 * type fails at the cast inside accept.
 */
class IndexedTriConsumer(
    val firstTarget: Any,
    val secondTarget: Any,
    val selector: Int
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {
    override fun accept(first: Any?, second: Any?, third: Any?) {
        when (selector) {
            0 -> {
                // For selector 0 the first target is the error consumer and the second is the
                // success consumer, which is the reverse of startSignIn's parameter order.
                val onError = firstTarget as MNConsumer<CommandError>
                val onSuccess = secondTarget as MNConsumer<String>
                val requestCode = first as Int?
                val resultCode = second as Int?
                val intent = third as Intent?
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                try {
                    val serverAuthCode = GoogleSignIn.getSignedInAccountFromIntent(intent)
                        .getResult(ApiException::class.java)
                        ?.serverAuthCode

                    // A blank or missing code counts as an error, and the early return means
                    // onSuccess is never called.
                    if (serverAuthCode.isNullOrBlank()) {
                        onError.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
                        return
                    }

                    onSuccess.accept(serverAuthCode)
                } catch (e: ApiException) {
                    val statusText = GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)
                    Timber.d("Failed Google Sign-In: ${e.statusCode}, $statusText")

                    if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        onError.accept(CommandError.canceledOperation())
                    } else {
                        onError.accept(CommandError.genericClientError(statusText))
                    }
                }
            }
            1 -> {
                val mnDebouncer = firstTarget as MNDebouncer
                val function = secondTarget as (v: Any?, k: Any?, v2: Any?) -> Unit
                // While pendingUnlock is set, calls are dropped. The flag is set before the
                // function runs and scheduleUnlock follows right after it returns. So a burst of
                // calls runs the function once until the debouncer unlocks again.
                if (!mnDebouncer.pendingUnlock) {
                    mnDebouncer.pendingUnlock = true
                    function(first, second, third)
                    mnDebouncer.scheduleUnlock()
                }
            }
            2 -> {
                val mnDebouncer = firstTarget as MNDebouncer
                val function = secondTarget as (k: Any?, p: Any?, c: Any?, action_to_run: () -> Unit) -> Unit
                if (!mnDebouncer.pendingUnlock) {
                    mnDebouncer.pendingUnlock = true
                    // Unlike selector 1, the unlock is scheduled only when the function invokes
                    // the callback it was given. An asynchronous action therefore keeps further
                    // calls blocked until it reports that it has finished.
                    function(first, second, third) { mnDebouncer.scheduleUnlock() }
                }
            }
            else -> {
                // For any other selector value, the targets are a TableOfContentsComposite and its
                // layout manager. The listener gets true only when position 0 is the first visible
                // item. Nothing is sent when there is no header or no listener.
                val tableOfContentsComposite = firstTarget as TableOfContentsComposite
                val linearLayoutManager = secondTarget as LinearLayoutManager
                val recyclerModel = first as RecyclerModel?
                val dx = second as Int?
                val dy = third as Int?
                // Reports whether the recycler header is still the first visible item
                if (tableOfContentsComposite.hasRecyclerHeader()) {
                    tableOfContentsComposite.headerVisibleListener?.accept(
                        linearLayoutManager.findFirstVisibleItemPosition() == 0
                    )
                }
            }
        }
    }
}
