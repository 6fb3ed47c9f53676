/*
 * Delivers the contacts held in cachedContacts to callers through AsyncExecutor, tied to the given
 * SubscriptionHandler. The mail and phone fetches build the same observable and so emit the same
 * list.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.presenters.threads.AsyncExecutor
import io.reactivex.Observable

object PhoneContactsHandler {
    /**
     * Nothing here adds to this list; each fetch emits a copy made by toList, so later changes to
     * the list do not alter a list already emitted.
     */
    val cachedContacts = arrayListOf<ContactBody>()

    fun fetchContactMailList(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<ContactBody>>,
        onError: MNConsumer<Throwable>
    ) {
        // Emits the contacts gathered so far
        val observable = Observable.create<List<ContactBody>> { emitter ->
            RxUtil.safeOnNext(emitter, cachedContacts.toList())
            // Completes right after one emission, so subscribers get a single list.
            emitter.onComplete()
        }
        AsyncExecutor.execute(handler, observable, onSuccess, onError)
    }

    fun fetchContactPhoneList(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<ContactBody>>,
        onError: MNConsumer<Throwable>
    ) {
        // Emits the contacts gathered so far
        val observable = Observable.create<List<ContactBody>> { emitter ->
            RxUtil.safeOnNext(emitter, cachedContacts.toList())
            emitter.onComplete()
        }
        AsyncExecutor.execute(handler, observable, onSuccess, onError)
    }
}
