/*
 * Resumes ProfilePreviewDialogModel.fetchPerson after a suspension by storing the result, setting
 * the sign bit of label and calling fetchPerson again with 0L as the first argument.
 */
package profile

import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for [ProfilePreviewDialogModel.fetchPerson].
 */
class FetchPersonContinuation constructor(
    private val model: ProfilePreviewDialogModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return model.fetchPerson(0L, this)
    }
}
