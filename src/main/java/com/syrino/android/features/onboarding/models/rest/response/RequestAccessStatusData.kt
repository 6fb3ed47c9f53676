/*
 * Holds a request's status as Gson parses it from JSON. It carries the timestamps, the status
 * string, the rejection type and reason, the answers already given, and the target network's
 * questions and answers.
 */
package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.finance.RequestAccessAnswerData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.features.onboarding.models.constants.RequestRejectionType

class RequestAccessStatusData : JsonData()
{
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("updated_at")
    var updatedAt: String = ""

    @SerializedName("status")
    var status: String = ""

    /**
     * Nullable because a JSON null overwrites the NONE default, so readers must handle null as
     * well as NONE.
     */
    @SerializedName("rejection_type")
    var rejectionType: RequestRejectionType? = RequestRejectionType.NONE

    @SerializedName("rejection_reason")
    var rejectionReason: String = ""

    @SerializedName("profile_question_answers")
    var questionsAndAnswers: List<RequestAccessAnswerData> = ArrayList()

    /** The network the request is for: its screening questions and the answers given so far. */
    @SerializedName("network_in")
    var networkIn: NetworkIn = NetworkIn()

    /**
     * Implements java.io.Serializable so it can be put into a Bundle or Intent as a Serializable
     * extra.
     */
    class NetworkIn : java.io.Serializable
    {
        @SerializedName("answers")
        var answers: List<RequestAccessAnswerData> = ArrayList()

        @SerializedName("profile_questions")
        var profileQuestions: List<RequestAccessQuestionData> = ArrayList()
    }

    /**
     * The id keeps its -1 default unless the response supplies one, so a body without "id" counts
     * as empty.
     */
    override fun isEmpty(): Boolean = id <= -1
}
