/*
 * Carries one typed answer for one profile question, serialized by Gson into a request-access
 * body.
 */
package com.syrino.android.features.onboarding.models.rest.request

import com.google.gson.annotations.SerializedName

class RequestAccessAnswerBody
{
    @SerializedName("profile_question_id")
    var id: Long = -1

    @SerializedName("text")
    var text: String = ""
}
