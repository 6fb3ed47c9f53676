package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import java.io.Serializable

/**
 * Takes the fetched screening questions (without saved answers) into the access request, then
 * runs the action that sets up the screen from it.
 */
class RequestAccessCallback(
    val request: ExternalRequestAccess,
    val onLoaded: MNAction,
    val kind: Int
) : MNConsumer<List<RequestAccessQuestionData>>, Serializable {
    override fun acceptThrows(value: List<RequestAccessQuestionData>) {
        request.setQuestions(value)
        onLoaded.run()
    }
}
