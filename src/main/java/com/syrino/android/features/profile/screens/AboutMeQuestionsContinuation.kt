/*
 * Saves the state of AddIntroFragment's about-me question fetch across a suspension and resumes
 * it: invokeSuspend records the delivered result, sets label's top bit and re-enters the fetch
 * with this object as its continuation.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AboutMeQuestionsContinuation(
    @JvmField
    val `this$0`: AddIntroFragment,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var savedInput: Any? = null

    @JvmField
    var action: MNAction? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(`$result`: Any?): Any? {
        this.result = `$result`
        label = label or Int.MIN_VALUE
        return AddIntroFragment.`_access$fetchAboutMeQuestions`(`this$0`, null, null, this)
    }
}
