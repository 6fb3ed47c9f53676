/*
 * Packs an integer code and four untyped slots into a serializable MNAction. When runThrows is
 * called, it casts the slots back to concrete types and runs one of eleven deferred operations,
 * most of which hand a SubscriptionHandler and callbacks to a network or model call. The secondary
 * constructors fix both the code and the slot layout that their case reads. Each case reads its
 * slots by position, so a layout mismatch shows up as a ClassCastException only when the action
 * runs, never at construction.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.customfields.json.CustomFieldBody
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailAdapter
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.welcomechecklist.models.json.body.UserOnboardingBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

import drafts.DraftPostAction

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Deferred action whose work is selected by [type].
 */
class BoundTask(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : MNAction, Serializable {

    /**
     * Builds a type-3 lesson fetch. The arguments are reordered so that the handler lands in
     * first, onSuccess in second, the model in third and onFailure in fourth, which is exactly
     * what case 3 reads.
     */
    constructor(
        onSuccess: MNAction,
        onFailure: MNAction,
        model: CourseworkCompositeModel,
        handler: SubscriptionHandler
    ) : this(3, handler, onSuccess, model, onFailure)

    /**
     * Builds a type-7 user commit. The user goes into the fourth slot, which case 7 casts back to
     * User, and onSuccess and onError go into second and third.
     */
    constructor(
        user: User,
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<*>
    ) : this(7, handler, onSuccess, onError, user)

    /**
     * Type 10 has no branch of its own in the when below, so it reaches the else branch that
     * commits the quick post. onError sits in third and onSuccess in fourth.
     */
    constructor(
        draft: DraftQuickPost,
        handler: SubscriptionHandler,
        onSuccess: DraftPostAction,
        onError: MNConsumer<*>
    ) : this(10, handler, draft, onError, onSuccess)

    /**
     * Builds a type-1 diagnosis. onError is stored in second and onSuccess in third, the reverse
     * of the parameter order, and case 1 reads them that way.
     */
    constructor(
        handler: SubscriptionHandler,
        commandError: CommandError,
        onSuccess: MNConsumer<*>,
        onError: MNConsumer<*>
    ) : this(1, handler, onError, onSuccess, commandError)

    /**
     * General form where the caller supplies the code. The handler always goes first, followed by
     * target, consumer and otherConsumer in slots two to four, which is the layout cases 2 and 9
     * read.
     */
    constructor(
        target: Any?,
        handler: SubscriptionHandler,
        consumer: MNConsumer<*>,
        otherConsumer: MNConsumer<*>,
        type: Int
    ) : this(type, handler, target, consumer, otherConsumer)

    /**
     * The generic consumer and MutableState casts cannot be checked at run time, so a wrong type
     * argument fails only later, when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        // Any code outside 0 to 9 falls through to the quick-post commit in the else branch.
        when (this.type) {
            0 -> {
                val handler = first as SubscriptionHandler
                val onSuccess = second as MNAction
                val onError = third as MNConsumer<CommandError>
                val commandError = fourth as CommandError
                // Refreshes the current user, not a stored one. On failure, onError receives the
                // commandError captured at construction rather than anything the refresh reports.
                User.current().refresh(
                    handler,
                    onSuccess = { onSuccess.run() },
                    onError = { onError.accept(commandError) }
                )
            }

            1 -> {
                val handler = first as SubscriptionHandler
                val onSuccess = third as MNConsumer<Any?>
                val onError = second as MNConsumer<CommandError>
                val commandError = fourth as CommandError
                // Success forwards the diagnosis result unchanged, while failure again reports the
                // pre-captured commandError.
                AppSession.membershipStatus.diagnose(
                    handler,
                    { onSuccess.accept(it) },
                    { onError.accept(commandError) }
                )
            }

            2 -> {
                val status = second as ExternalMembershipStatus
                val handler = first as SubscriptionHandler
                val onResult = third as MNConsumer<ExternalMembershipProblem>
                val onError = fourth as MNConsumer<Any?>
                // updateProblem runs before problem is read, so every decision below uses the
                // recomputed value.
                status.updateProblem()

                val problem = status.problem
                if (problem != ExternalMembershipProblem.NONE) {
                    Timber.d("Problem Detected! - $problem")
                    // Only the two stale states start a network fetch. Their success callbacks
                    // read status.problem again when they fire, so they report its value at that
                    // moment, not the one logged above.
                    when (status.problem) {
                        ExternalMembershipProblem.STALE_REQUEST_ACCESS -> {
                            Timber.d("Fetching Request Access Status...")
                            NetworkPresenter.fetchRequestAccessStatus(
                                handler,
                                { onResult.accept(status.problem) },
                                { onError.accept(it) }
                            )
                        }

                        ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS -> {
                            Timber.d("Fetching Membership Status...")
                            NetworkPresenter.fetchExternalMembershipStatus(
                                handler,
                                { onResult.accept(status.problem) },
                                { onError.accept(it) }
                            )
                        }

                        else -> onResult.accept(status.problem)
                    }
                } else {
                    Timber.d("No membership problems found.")
                    // The consumer is still called when there is no problem and receives NONE, so
                    // the caller gets a result on every path.
                    onResult.accept(status.problem)
                }
            }

            3 -> {
                val model = third as CourseworkCompositeModel
                model.fetchNextLesson(
                    first as SubscriptionHandler,
                    second as MNAction,
                    fourth as MNAction
                )
            }

            4 -> {
                val popup = first as StrictPrivacyPopup
                val buttonModel = second as ButtonModel
                val scope = third as SmallDialogScope
                val isLoading = fourth as MutableState<Boolean>
                // The completion block resets the button, clears the loading flag and dismisses
                // the dialog, in that order, when signOut invokes it.
                App.signOut(popup) {
                    buttonModel.markIdle()
                    isLoading.value = false
                    scope.dismiss()
                }
            }

            5 -> {
                val component = first as CommentComponent
                val adapter: RecyclerView.Adapter<*> = second as PostDetailAdapter
                val fragment = third as LegacyPostDetailFragment
                val commentModel = fourth as CommentModel
                (component.model as CommentModel).markIdle()
                // Refreshes the whole adapter so the idle state is drawn before the list scrolls.
                adapter.notifyDataSetChanged()
                val postDetail = fragment.postDetail
                // Scrolls to whatever index findLastCommentIndex returns for the comment's id
                // within the post detail.
                fragment.smoothScrollToPosition(postDetail.findLastCommentIndex(commentModel.comment.id))
            }

            6 -> {
                val event = first as Event
                val ref = second as Ref.ObjectRef<*>
                val cardMenuAction = third as MNConsumer<Any?>
                val enabled = fourth as Boolean
                // Builds and shows a Compose dialog. The event, ref, menu action and enabled flag
                // are passed through unchanged.
                SmallDialog {
                    EventDialogContent(event, ref, cardMenuAction, enabled)
                }.show()
            }

            7 -> {
                val user = fourth as User
                val handler = first as SubscriptionHandler
                val onSuccess = second as MNAction
                val onError = third as MNConsumer<Any?>
                Timber.d("Pre-commit operations completed. Continuing user commit...")
                // Edits the user's pending change map in place. Every listed field that was not
                // already changed is filled with its current value, so the request carries the
                // full profile, while keys already present keep their edited value. Example: if
                // only email was edited, first_name and last_name are copied from userData and
                // email keeps the new value.
                val changes = user.pendingChanges
                // The id is written unconditionally and overwrites any pending value.
                changes["id"] = user.userData.id
                if (!changes.containsKey("first_name")) {
                    changes["first_name"] = user.userData.firstName
                }
                if (!changes.containsKey("last_name")) {
                    changes["last_name"] = user.userData.lastName
                }
                if (!changes.containsKey("email")) {
                    changes["email"] = user.userData.email
                }
                if (!changes.containsKey("has_guessed_location")) {
                    changes["has_guessed_location"] = user.userData.hasGuessedLocation
                }
                if (!changes.containsKey("location")) {
                    changes["location"] = user.userData.location
                }
                if (!changes.containsKey("latitude")) {
                    changes["latitude"] = user.userData.latitude
                }
                if (!changes.containsKey("longitude")) {
                    changes["longitude"] = user.userData.longitude
                }
                if (!changes.containsKey("canned_background_image_id")) {
                    changes["canned_background_image_id"] = user.userData.cannedBackgroundImageId
                }
                if (!changes.containsKey("short_bio")) {
                    changes["short_bio"] = user.userData.miniBio
                }
                if (!changes.containsKey("ambassador_new_level_reached")) {
                    changes["ambassador_new_level_reached"] = user.userData.newAmbassadorLevelReached
                }
                if (!changes.containsKey("privacy_for_hosts_accepted")) {
                    changes["privacy_for_hosts_accepted"] = user.userData.privacyHostAccepted
                }
                if (!changes.containsKey("privacy_for_members_accepted")) {
                    changes["privacy_for_members_accepted"] = user.userData.privacyMemberAccepted
                }
                if (!changes.containsKey("privacy_for_activity_emails_accepted")) {
                    changes["privacy_for_activity_emails_accepted"] = user.userData.privacyActivityEmailsAccepted
                }
                if (!changes.containsKey("privacy_for_commercial_emails_accepted")) {
                    changes["privacy_for_commercial_emails_accepted"] = user.userData.privacyCommercialEmailsAccepted
                }
                if (!changes.containsKey("onboarding_data")) {
                    // Onboarding data is wrapped in its body form instead of being sent as the raw
                    // model.
                    changes["onboarding_data"] = UserOnboardingBody.create(user.userData.onboardingData)
                }
                // With no pending notification_delivery entry, all three channels are re-set to
                // their current values. Otherwise only the channels without a dirty setting are
                // re-set, so an edited channel keeps its new value.
                if (!changes.containsKey("notification_delivery")) {
                    user.setNotificationDeliverySetting("email", user.getNotificationDeliverySetting("email"))
                    user.setNotificationDeliverySetting(
                        "email_digest",
                        user.getNotificationDeliverySetting("email_digest")
                    )
                    user.setNotificationDeliverySetting("push", user.getNotificationDeliverySetting("push"))
                } else {
                    if (!user.hasDirtyNotificationDeliverySetting("email")) {
                        user.setNotificationDeliverySetting("email", user.getNotificationDeliverySetting("email"))
                    }
                    if (!user.hasDirtyNotificationDeliverySetting("email_digest")) {
                        user.setNotificationDeliverySetting(
                            "email_digest",
                            user.getNotificationDeliverySetting("email_digest")
                        )
                    }
                    if (!user.hasDirtyNotificationDeliverySetting("push")) {
                        user.setNotificationDeliverySetting("push", user.getNotificationDeliverySetting("push"))
                    }
                }
                if (!changes.containsKey("notification_settings")) {
                    val list = ArrayList<Any>()
                    // Each notification setting is sent as a two-key map holding its id and value.
                    list.addAll(user.userData.notificationSettings.map { mapOf("id" to it.id, "value" to it.value) })
                    changes["notification_settings"] = list
                }
                // Link ids are added only when the links are flagged as changed. personalLinks is
                // asserted non-null here, so the flag being set with null links throws.
                if (user.personalLinksChanged && !changes.containsKey("personal_embedded_link_ids")) {
                    val list = ArrayList<Any>()
                    for (link in user.personalLinks!!) {
                        list.add(link.id)
                    }
                    changes["personal_embedded_link_ids"] = list
                }
                // Custom fields are only sent when already marked as changed; they are replaced by their body form
                if (changes.containsKey("custom_fields")) {
                    val list = ArrayList<Any>()
                    // The whole current custom field list replaces the pending value, not just the
                    // edited entries.
                    list.addAll(user.customFields.items.map { CustomFieldBody(it) })
                    changes["custom_fields"] = list
                }
                // The send runs in a coroutine on the handler's lifecycle scope, so runThrows
                // returns before the request finishes, and the work is cancelled if that lifecycle
                // is destroyed first.
                handler.lifecycleScope.launch {
                    user.sendChanges(onSuccess, onError)
                }
            }

            8 -> {
                val draft = first as BaseDraft
                val popup = second as GifPickerPopup
                val component = third as GifPickerItemComponent
                val model = fourth as GifPickerItemModel
                Timber.d("Asset Uploaded!")

                // Only a quick-post draft records the crop flag and aspect ratio. Any other draft
                // goes straight to the shared cleanup below.
                var quickPost: DraftQuickPost? = null
                if (draft is DraftQuickPost) {
                    quickPost = draft
                }
                if (quickPost != null) {
                    quickPost.hasCroppedImage = true
                    // The aspect ratio comes from the component's current model. The separate
                    // model argument is used only to clear its busy state.
                    quickPost.imageAspectRatio = (component.model as GifPickerItemModel).getOriginalAspectRatio()
                }
                // The popup's pending flag is cleared before the draft is notified and the screen
                // is popped.
                popup.pendingLoad = false
                LegacyAnalytics.sendEvent(
                    "select gif_picker gif",
                    "click",
                    "gif_picker",
                    (component.model as GifPickerItemModel).analyticsContext.screenName
                )
                model.markBusy(false)
                draft.notifyAssetChange()
                // Leaves the picker by simulating back navigation, after the draft has been
                // notified of the new asset.
                FragmentNavigator.handleBackPressed()
            }

            9 -> {
                val comment = second as DraftComment
                val handler = first as SubscriptionHandler
                val onError = third as MNConsumer<CommandError>
                val onSuccess = fourth as MNConsumer<Any?>
                val body = CommentBody.createFromDraft(comment)
                // Picks the thread root: the replied-to comment's own id when it is a parent,
                // otherwise its parentId. Example: replying to child 42 of parent 7 gives 7, and
                // replying to parent 7 directly also gives 7.
                val parentCommentId: Long = iff(
                    comment.replyingToComment.isParent,
                    comment.replyingToComment.id,
                    comment.replyingToComment.parentId
                )
                // Editing is checked before replying. An edited reply is sent to updateComment
                // with the parent id, and an edited root comment is sent with null.
                if (comment.isEditing) {
                    Timber.d("Updating Comment [${comment.original.id}]...")
                    NetworkPresenter.updateComment(
                        handler,
                        comment.postId,
                        comment.original.id,
                        if (comment.isReply) parentCommentId else null,
                        body,
                        { onSuccess.accept(it) },
                        onError
                    )
                } else if (comment.isReply) {
                    Timber.d("Posting New Child Comment...")
                    // A new reply is attached to the thread root computed above, never to the
                    // child being answered.
                    NetworkPresenter.postChildComment(
                        handler,
                        comment.postId,
                        parentCommentId,
                        body,
                        { onSuccess.accept(it) },
                        onError
                    )
                } else {
                    Timber.d("Posting New Root Comment...")
                    // A root comment needs only the post id and body, so no parent id is sent.
                    NetworkPresenter.postComment(
                        handler,
                        comment.postId,
                        body,
                        { onSuccess.accept(it) },
                        onError
                    )
                }
            }

            else -> (second as DraftQuickPost).commit(
                first as SubscriptionHandler,
                fourth as DraftPostAction,
                third as MNConsumer<CommandError>
            )
        }
    }
}
