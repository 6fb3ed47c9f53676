/*
 * Wraps the answers sent with a request for access, serialized by Gson as
 * profile_question_answers.
 */
package com.syrino.android.features.onboarding.models.rest.request

import com.google.gson.annotations.SerializedName

class RequestAccessBody
{
    @SerializedName("profile_question_answers")
    var answers: MutableList<RequestAccessAnswerBody> = ArrayList()
}
