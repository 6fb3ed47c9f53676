/*
 * Runs one of five callbacks chosen by caseId, each casting the stored target and the accepted
 * object to fixed types and reading index in its own way: as a page number, a question position, a
 * poll value or a checkbox position. The instance is built with all three values and only acts
 * when acceptThrows is called.
 */
package consumers2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalScreeningQuestionsModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsComposite
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalScreeningQuestionsModel
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import timber.log.Timber
import java.io.Serializable

/**
 * Each caseId expects one target type and one argument type, and a mismatch throws
 * ClassCastException at the cast; any caseId other than 0 to 3 goes to the checkbox branch.
 */
class MultiCaseConsumer(val target: Any, val index: Int, val caseId: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(`object`: Any?) {
        when(caseId) {
            0 -> {
                val listData = `object` as ListData<*>
                val t = target as MemberPickerFragmentModel
                // A null items list throws here before any model state changes.
                val items = listData.items!!
                // An empty page sets hasMorePagesState to false, which marks the end of paging.
                t.hasMorePagesState.value = !items.isEmpty()
                t.members.addAll(items as List<PersonThinData>)
                // The next offset is one past the page just loaded: after page 2 arrives,
                // pageOffset becomes 3.
                t.pageOffset = index + 1
                // Loading is cleared only after members and offset are updated.
                t.pageLoading.value = false
            }
            1 -> {
                val questionAnswerModel = `object` as ExternalQuestionAnswerModel
                val component = target as ExternalScreeningQuestionsComposite

                val model = component.model as ExternalScreeningQuestionsModel
                // The focus change is reported for the question at index; the cast throws if the
                // component holds a different model type.
                model.signalOnFocusChanged(index)
            }

            2 -> {
                val questionAnswerModel = `object` as InternalQuestionAnswerModel
                val component = target as InternalScreeningQuestionsComposite

                val model = component.model as InternalScreeningQuestionsModel
                model.signalOnFocusChanged(index)
            }
            3 -> {
                val error = `object` as CommandError
                val t = target as PollCard
                // Only logs the failure with the poll id and index as the attempted value; no poll
                // state is changed.
                Timber.e(error, "Failed to answer poll ${t.postId} with value $index")
            }
            else -> {
                val `object` = `object` as CheckBoxModel
                val t = target as CheckboxGroup
                // Flips the checkbox at index inside the group.
                t.toggleIndex(index)
            }
        }
    }

}
