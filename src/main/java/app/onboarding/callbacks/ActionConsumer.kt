/*
 * Routes one callback result to one of six handlers chosen by the stored kind: authorization
 * results, posted or edited comments, internal membership problems, plan and course header taps,
 * and failed asset uploads. Each constructor fixes which objects go into subject, extra and
 * callback, and acceptThrows casts them back to the types its branch expects. A kind paired with
 * the wrong arguments therefore fails with a ClassCastException when the result arrives. flag
 * carries a per-branch choice, such as edit versus new comment or video versus image. Results are
 * passed on through consumers, actions or navigation calls rather than returned.
 */
package app.onboarding.callbacks

import app.callbacks.BoundTask
import app.course.CourseContentConsumer
import app.join.JoinDialogAction
import app.actions2.SwitchCallback

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.screens.FeedErrorConsumer
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.SpaceUpdateBroadcaster
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog
import com.syrino.android.ui.fragments.MBFragment

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

// One consumer type serving several callbacks; kind selects which one runs.
class ActionConsumer : MNConsumer<Any?>, Serializable {
    /**
     * Branch selector: 0 through 4 each pick their own branch, and any other value falls to the
     * course-content header branch.
     */
    private val kind: Int
    /**
     * Meaning depends on kind, for example edit versus new for comments, or video versus image for
     * header taps.
     */
    private val flag: Boolean
    /**
     * callback, subject and extra are untyped slots. The constructor used fixes their real types
     * per kind, and acceptThrows recovers them by casting.
     */
    private val callback: Any?
    private val subject: Any?
    private val extra: Any?

    private constructor(kind: Int, flag: Boolean, callback: Any?, subject: Any?, extra: Any?) {
        this.kind = kind
        this.flag = flag
        this.callback = callback
        this.subject = subject
        this.extra = extra
    }

    /**
     * Always builds kind 2; the handler goes into callback, the bundle into subject and the scope
     * into extra.
     */
    constructor(bundleData: BundleData?, coroutineScope: CoroutineScope?, handler: SubscriptionHandler?, flag: Boolean) : this(2, flag, handler, bundleData, coroutineScope)
    /**
     * Always builds kind 4; boundTask continues the commit, and consumer receives the error if the
     * commit is aborted.
     */
    constructor(draftComment: DraftComment?, flag: Boolean, boundTask: BoundTask?, consumer: MNConsumer<*>?) : this(4, flag, boundTask, draftComment, consumer)

    /**
     * kind is chosen by the caller, so the fragment in subject must match what that branch casts
     * to, e.g. PostDetailFragment for kind 1.
     */
    constructor(mBFragment: MBFragment?, flag: Boolean, extra: Any?, callback: Serializable?, kind: Int) : this(kind, flag, callback, mBFragment, extra)

    /**
     * Same slots as the fragment constructor; only the parameter order and the subject type
     * differ.
     */
    constructor(flag: Boolean, subject: Any?, extra: Serializable?, callback: Serializable?, kind: Int) : this(kind, flag, callback, subject, extra)

    @Suppress("UNCHECKED_CAST")
    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {
        // Authorization result: a success may skip membership validation, and a failure goes
        // straight to consumer.
        if (kind == 0) {
            val model = subject as BaseExternalOnboardingComponentFragmentModel
            val consumer = extra as MNConsumer<AppSessionResult>
            val action = callback as MNAction?
            val result = t as AppSessionResult
            if (result.isSuccess()) {
                Timber.d("User Authorization Success. Checking Membership Status...")
                // Validation is skipped only when there is no critical membership problem and
                // either flag is set or the credentials are a direct join. For example, no
                // critical problem with flag false and no direct join still triggers validation.
                if (!AppSession.membershipStatus.hasCriticalProblem &&
                    (flag || ExternalOnboarding.userCredentials.isDirectJoin)
                ) {
                    Timber.d("Membership Validation skipped")
                    consumer.accept(result)
                } else {
                    // On this path the result is not passed to consumer here; it travels with
                    // consumer and action inside the SwitchCallback given to validation.
                    App.beginMembershipValidation(
                        model.handler,
                        SwitchCallback(consumer, result, 5, action)
                    )
                }
            } else {
                Timber.d("User Authorization Failure. Bubbling Error Result...")
                consumer.accept(result)
            }
        } else if (kind == 1) {
            // Comment commit result: flag true updates an existing comment, and false appends a
            // new comment or reply.
            val postDetailFragment = subject as PostDetailFragment
            val list = extra as List<Nothing>?
            val action = callback as MNAction?
            val commentData = t as CommentData
            // The draft and the in-progress marker are reset before the list changes, whichever
            // branch follows.
            postDetailFragment.clearDraft()
            postDetailFragment.commitInProgress = false
            val created = Comment.create(postDetailFragment.card, commentData)
            if (flag) {
                // On an edit, a non-null list replaces the reactions in commentData before the
                // update; null keeps those already in commentData.
                if (list != null) {
                    commentData.reactions = list
                }
                postDetailFragment.viewModel.updateComment(commentData)
                // No toast is shown while the created comment's video is still processing.
                if (!created.isVideoProcessing) {
                    ToastUtil.showDefault(R.string.comment_edited)
                }
            } else {
                if (commentData.hasParent()) {
                    postDetailFragment.viewModel.addReply(commentData.replyToId, commentData)
                } else {
                    postDetailFragment.viewModel.appendComment(commentData)
                }
                if (!created.isVideoProcessing) {
                    ToastUtil.showDefault(R.string.comment_posted)
                }
            }
            // Edits and top-level comments scroll to the new comment's id, while a new reply
            // scrolls to its parent via replyToId.
            postDetailFragment.scrollToComment(if (flag || !commentData.hasParent()) created.id else commentData.replyToId)
            // action runs last, after the list and the scroll position are updated; it may be
            // null.
            MNCallback.safeInvoke(action)
        } else {
            if (kind == 2) {
                val bundleData = subject as BundleData
                val coroutineScope = extra as CoroutineScope
                val subscriptionHandler = callback as SubscriptionHandler
                val internalMembershipProblem = t as InternalMembershipProblem
                // NONE finishes with the completion strategy, a new session refreshes membership,
                // and every other problem restarts the launch with a strategy picked by flag.
                when (internalMembershipProblem) {
                    InternalMembershipProblem.NONE -> InternalOnboarding.navigator.beginStrategy(
                        InternalOnboardingStrategy.COMPLETION
                    )
                    InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION -> {
                        // The bundle is recorded as pending, and a SpaceUpdateBroadcaster is
                        // launched in the given scope before membership is refreshed for that
                        // bundle id.
                        User.current().appendPendingBundle(bundleData.id)
                        coroutineScope.launch(block = SpaceUpdateBroadcaster(bundleData))
                        InternalOnboarding.membershipStatus.refreshMembershipStatus(
                            subscriptionHandler, bundleData.id,
                            JoinDialogAction(25),
                            FeedErrorConsumer(16)
                        )
                    }
                    else -> {
                        // beginLaunch runs before beginStrategy; flag true picks CANCEL_PROGRESS,
                        // and false picks MEMBERSHIP_STATUS.
                        val internalOnboardingNavigator = InternalOnboarding.navigator
                        internalOnboardingNavigator.beginLaunch()
                        internalOnboardingNavigator.beginStrategy(
                            if (flag) InternalOnboardingStrategy.CANCEL_PROGRESS else InternalOnboardingStrategy.MEMBERSHIP_STATUS
                        )
                    }
                }
            } else if (kind == 3) {
                // About-plan header tap; t is not used.
                val baseAboutPlanFragment = subject as BaseAboutPlanFragment<*>
                val headerVideoData = extra as HeaderVideoData
                val imageUrl = callback as String
                // flag plays the header video. Otherwise imageUrl is opened in a gallery dialog.
                if (flag) {
                    VideoManager.launch(baseAboutPlanFragment, VideoSource.createFromHeader(headerVideoData))
                } else {
                    FragmentNavigator.showDialog(ViewImageGalleryDialog.createUsingUrl(imageUrl))
                }
            } else if (kind == 4) {
                // Failed asset upload: the commit continues without the asset if the draft still
                // has other content, and is aborted otherwise.
                val draft: BaseDraft = subject as DraftComment
                val boundTask = callback as BoundTask?
                val consumer = extra as MNConsumer<CommandError>?
                val error = t as CommandError
                Timber.w("Failed to upload pending asset!")
                if (draft.hasContent()) {
                    Timber.w("Continuing commit without asset...")
                    // flag only chooses which of two warnings is shown; both paths then continue
                    // the commit.
                    if (flag) {
                        ToastUtil.showWarning(2131952332)
                    } else {
                        ToastUtil.showWarning(2131952331)
                    }
                    MNCallback.safeInvoke(boundTask)
                } else {
                    Timber.e("Aborting commit. Without the attachment, there is nothing to actually post!")
                    // With nothing left to post, the error goes to consumer and boundTask is not
                    // run.
                    MNCallback.safeInvoke(consumer, error)
                }
            } else {
                // Default branch for any kind other than 0 to 4: a course-content header tap, with
                // t unused.
                val courseContentFragment = subject as CourseContentFragment
                val headerVideoData = extra as HeaderVideoData
                val imageUrl = callback as String
                // Unlike kind 3, the video opens for a fragment result handled by
                // CourseContentConsumer, and the image dialog is shown directly rather than
                // through FragmentNavigator.
                if (flag) {
                    VideoManager.launchForFragmentResult(
                        courseContentFragment, VideoSource.createFromHeader(headerVideoData),
                        CourseContentConsumer(
                            courseContentFragment, 2
                        )
                    )
                } else {
                    ViewImageGalleryDialog.createUsingUrl(imageUrl).show()
                }
            }
        }
    }
}
