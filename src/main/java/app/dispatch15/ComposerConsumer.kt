/*
 * Routes values from composer callbacks by caseId, first casting the untyped argument to the type
 * that case expects. Text edits update the draft post, may append a question mark and schedule a
 * link lookup. The other cases record upload progress, dismiss mention suggestions, toggle
 * captions, or add and remove poll choices on the draft. Every case except the upload-progress one
 * reads the draft through component.model cast to ComposerComponentModel, so a model of another
 * type throws ClassCastException.
 */
package app.dispatch15

import android.text.Editable

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.profile.screens.ProfileScreenLambda

import app.dispatch14.PendingLinkRunnable

import java.io.Serializable

class ComposerConsumer(component: ComposerComponent, caseId: Int) : MNConsumer<Any>, Serializable {
    val caseId: Int
    val component: ComposerComponent

    init {
        this.component = component
        this.caseId = caseId
    }

    /**
     * For cases 0 to 3, an argument of the wrong type throws ClassCastException. Cases 4 and above
     * use safe casts instead.
     */
    override fun acceptThrows(o: Any) {
        when (this.caseId) {
            0 -> {
                val editable = o as Editable
                component.binding.contentInputLimit.toggleVisibilityWithAction(
                    component.model.showInputLimit,
                    ProfileScreenLambda(component, editable, 4)
                )
                val draftPost = (component.model as ComposerComponentModel).draftPost
                // While the component is populating, the draft is left untouched, so text loaded
                // by code is not treated as a user edit. The input-limit toggle above still runs
                // in that case.
                if (!component.isPopulating) {
                    draftPost.updateContent(component.binding.contentEditText.getTextWithMentionAnchors())
                    // Because the flag is set from the result of appendQuestionMark, the append is
                    // retried on later edits until it reports success. This applies only to polls
                    // and to quick posts marked as questions.
                    if (!draftPost.hasAddedQuestionMark && (draftPost is DraftPoll || draftPost is DraftQuickPost && draftPost.isQuestion)) {
                        draftPost.hasAddedQuestionMark = component.binding.contentEditText.appendQuestionMark()
                    }

                    if (!draftPost.hasResolvedLink && draftPost.hasPendingLink && draftPost is DraftQuickPost && !draftPost.isQuestion) {
                        // Resolve the pending link once typing has paused.
                        component.binding.linkSpinner.visible()
                        // Passing null removes every pending callback and message on the root
                        // view's handler, not only earlier link lookups. Each keystroke therefore
                        // restarts the 3000 ms wait, and only the last edit in that window runs
                        // PendingLinkRunnable.
                        component.rootView.handler.removeCallbacksAndMessages(null)
                        component.rootView.handler.postDelayed(PendingLinkRunnable(draftPost, component, 5), 3000L)
                    } else if (component.binding.linkSpinner.isVisible() && !draftPost.hasPendingLink) {
                        component.binding.linkSpinner.gone()
                    }
                }
            }
            1 -> {
                val num = o as Int
                // The same percentage is written to both the attachment model and the draft, so
                // the shown progress and the stored value match.
                component.attachmentComposite.model.uploadProgress = num
                (component.model as ComposerComponentModel).draftPost.uploadAssetProgressPercentage = num
            }
            2 -> {
                o as MentionSpan
                component.disableSuggestions()
            }
            3 -> {
                val isEnabled = o as Boolean
                val draftPost = (component.model as ComposerComponentModel).draftPost
                (draftPost as? DraftQuickPost)?.isCaptionsEnabled = isEnabled
            }
            4 -> {
                val choiceComponent = o as? PollChoiceComponent
                val choiceModel = choiceComponent?.model
                if (choiceModel != null) {
                    val data = ChoiceData()
                    // The id comes from the new ChoiceData's own hashCode, which is computed
                    // before id is assigned.
                    data.id = data.hashCode().toString()
                    choiceModel.choice = data
                    val poll = (component.model as ComposerComponentModel).draftPost as? DraftPoll
                    if (poll != null) {
                        // If the draft is not a DraftPoll, the choice model keeps the new choice
                        // but the draft's choice list is not changed.
                        poll.choicesList.add(choiceModel.choice)
                        poll.refreshDirtyState()
                    }
                }
            }
            else -> {
                val choiceComponent = o as? PollChoiceComponent
                val choice: ChoiceData? = choiceComponent?.model?.choice
                val poll = (component.model as ComposerComponentModel).draftPost as? DraftPoll
                if (poll != null) {
                    // When the argument is not a PollChoiceComponent, choice is null and remove is
                    // called with null. refreshDirtyState runs in either case.
                    poll.choicesList.remove(choice)
                    poll.refreshDirtyState()
                }
            }
        }
    }
}
