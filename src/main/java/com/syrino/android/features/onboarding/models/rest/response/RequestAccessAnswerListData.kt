/*
 * Wraps the "items" array of request-access answers in a response.
 */
package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.finance.RequestAccessAnswerData

class RequestAccessAnswerListData : JsonData()
{
    @SerializedName("items")
    var answers: List<RequestAccessAnswerData> = emptyList()

    /**
     * Reports empty when no answers were parsed, including when "items" was absent and the
     * emptyList default stayed.
     */
    override fun isEmpty(): Boolean = answers.isEmpty()
}
